/*
 * Shows the page from the "url" extra, with a progress bar and the page's title in the title bar,
 * and shares it together with a picture from "picUrl". The picture is cached in the download
 * directory under StringUtils.toFileName(picUrl). fileReady and downloading are shared between
 * initListener, doClick and the download callback, so sharing only goes ahead once the file exists
 * and at most one download runs from a click. onActivityResult forwards results to UMShareAPI.
 */
package com.selrora.comm.folkcamjy.activities.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.api.bean.PostingBean;
import com.selrora.comm.folkcamjy.dialogs.ShareDialogFragment;
import com.selrora.comm.folkcamjy.util.StringUtils;
import com.selrora.comm.folkcamjy.util.ToastUtil;
import com.selrora.comm.folkcamjy.util.FileUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class ShareGiftActivity extends BaseActivity {
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;

    @Bind(R.id.share_btn)
    Button mSharebtn;

    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    @Bind(R.id.web_content)
    WebView mWebView;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private String url;
    private String title;
    private String content;
    private String picUrl;
    /**
     * Uses the same directory and file name as the FileCallBack in downloadPicture, so the
     * existence check finds a picture downloaded earlier.
     */
    private File localFile;
    /**
     * Mirrored by mSharebtn's selected state.
     */
    private boolean fileReady;
    /**
     * True while a picture download is in flight.
     */
    private boolean downloading;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_share_web);
    }

    @Override
    protected void initListener() {
        super.initListener();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        picUrl = intent.getStringExtra("picUrl");

        WebSettings webSettings = mWebView.getSettings();//webView 的设置

        webSettings.setJavaScriptEnabled(true);//支持js方法
        webSettings.setBuiltInZoomControls(true);//是否支持放大方法
        webSettings.setUseWideViewPort(true);//缩放至屏幕大小

        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.loadUrl(url);

        // An existing file is reused; otherwise the download starts at once so that the picture is
        // likely ready by the first tap.
        localFile = new File(FileUtil.getDownloadDir(this), StringUtils.toFileName(picUrl));
        fileReady = localFile.exists();
        if (fileReady) {
            mSharebtn.setSelected(true);
        } else {
            mSharebtn.setSelected(false);
            downloadPicture(picUrl);
        }
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.share_btn})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                this.finish();
                break;
            case R.id.share_btn:
                // If the picture is not ready, a download is started unless one is already in
                // flight, the tip is shown either way, and no dialog opens.
                if (!fileReady) {
                    if (!downloading) {
                        downloadPicture(picUrl);
                    }
                    ToastUtil.showTip(this, "正在初始化...");
                    return;
                }
                PostingBean postingBean = new PostingBean();
                // The share gets both the local file path and the remote picture URL.
                postingBean.photo = this.localFile.toString();
                postingBean.photoUrl = this.picUrl;
                postingBean.title = this.title;
                postingBean.msg = this.content;
                ShareDialogFragment.newInstance("2", postingBean)
                        .show(this.getFragmentManager(), "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history before closing the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.freeMemory();
            finish();
        }
    }

    //接受回调
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link inside this WebView and returns true, so navigation never leaves
            // the activity.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On a load error, a javascript: URL replaces the page body with a short message.
            view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            try {
                // The title bar shows the page's own title, replacing any earlier text.
                mTxtTitleBarTitle.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            try {
                mWebView.stopLoading();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.reload();
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private void downloadPicture(String url) {
        // Set before the request starts, so a tap during the download does not start a second one.
        downloading = true;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.getDownloadDir(this), StringUtils.toFileName(url)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error only clears downloading, so the next tap on share retries.
                        downloading = false;
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        onFileDownloaded(response, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    public void onFileDownloaded(File response, int id) {
                        downloading = false;
                        fileReady = true;
                        // The callback can arrive after unbind has nulled the button, hence the
                        // check.
                        if (mSharebtn != null) {
                            mSharebtn.setSelected(true);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Umeng share SDK receive the results of screens that it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
