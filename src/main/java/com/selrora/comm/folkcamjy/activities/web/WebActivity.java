/*
 * Hosts a WebView that loads the "url" extra and keeps link navigation inside this screen. A
 * progress bar stays visible until loading reaches 100, and the page's own title is copied into
 * the title bar. The title-bar back button and the system back key both step back through the
 * WebView history before closing the activity. initData loads the URL into the WebView that
 * initView configured.
 */
package com.selrora.comm.folkcamjy.activities.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;

/**
 * 网页：显示 extra "url" 指向的页面，标题取网页自己的标题
 */
public class WebActivity extends BaseActivity {

    private TextView mTxtTitleBarTitle;
    private ImageButton mBack;
    private WebView mWebView;
    private ProgressBar progressBar;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        mBack = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        mWebView = (WebView) findViewById(R.id.web_content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for pages that need it; the wide viewport lets pages use their
        // viewport meta tag for layout width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true tells the WebView the app handled the navigation; the loadUrl
                // call keeps the new page in this view instead of an external browser.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar and 100 hides it, so each new page load brings
                // the bar back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTxtTitleBarTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first; only the back button gets extra handling here.
        super.onClick(v);
        if (v.getId() == R.id.titlebar_imgBtn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // 先在网页内后退，退到第一页再关闭
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
