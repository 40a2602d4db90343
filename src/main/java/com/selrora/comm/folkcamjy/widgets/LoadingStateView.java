/*
 * A LinearLayout that inflates a loading indicator, a network-error view and an empty-data panel
 * into itself. It shows one of them at a time and makes itself visible on each state change.
 * dismiss hides the whole widget. Taps on the error view go to an OnErrorListener that the caller
 * sets after construction.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;

public class LoadingStateView extends LinearLayout implements View.OnClickListener {
    /**
     * Value for resId in the full setEmptyData: passing -1 skips setImageResource and keeps
     * whatever icon the image view already shows.
     */
    public static final int NORMALVIEW=-1;
    private View mLoadingView;
    private View mLoadingError;
    private View mEmptyViewContainer;
    private TextView mEmptyViewTvTitle;
    private TextView mEmptyViewTvContent;
    private ImageView mEmptyIcon;
    /**
     * Receives taps on the error view; while it is null those taps do nothing.
     */
    private OnErrorListener listener;

    public LoadingStateView(Context context) {
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Set after initView because mLoadingError only exists once the layout is inflated. Only
        // the error view gets this listener, so taps on the loading or empty views are not
        // reported.
        mLoadingError.setOnClickListener(this);
    }

    //初始化
    private void initView(Context context) {
        // Inflates with this view as the root, so the lookups below go through this LinearLayout's
        // own findViewById.
        View.inflate(context, R.layout.loading_state_views, this);
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingError = findViewById(R.id.iv_no_net_error);
        mEmptyViewContainer = findViewById(R.id.empty_ll_container);
        mEmptyViewTvTitle = (TextView) findViewById(R.id.tv_empty);
        mEmptyViewTvContent = (TextView) findViewById(R.id.tv_empty_sm);
        mEmptyIcon = (ImageView) findViewById(R.id.empty_iv_icon);
    }

    /**
     * 设置加载中
     */
    public void setLoading() {
        // Each state setter first makes the widget itself visible, since dismiss may have set it
        // GONE, then sets the three children so only one shows.
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingError.setVisibility(GONE);
        mEmptyViewContainer.setVisibility(GONE);
    }

    /**
     * 设置网络错误
     */
    public void setNetError() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(VISIBLE);
        mEmptyViewContainer.setVisibility(GONE);
    }
    /**
     * 设置空页面
     * @param isTitleShow
     * @param title
     * @param isContenttShow
     * @param content
     * @param isIconShow
     * @param resId iconId，也可传入-1，保留显示原来的icon
     */
    public void setEmptyData(boolean isTitleShow, String title, boolean isContenttShow, String content, boolean isIconShow, int resId) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(GONE);
        mEmptyViewContainer.setVisibility(VISIBLE);

        // Title, content and icon are toggled independently. Text is written only when the part is
        // shown, so a hidden part keeps its old text.
        if(isTitleShow) {
            mEmptyViewTvTitle.setVisibility(VISIBLE);
            mEmptyViewTvTitle.setText(title);
        } else {
            mEmptyViewTvTitle.setVisibility(GONE);
        }

        if(isContenttShow) {
            mEmptyViewTvContent.setVisibility(VISIBLE);
            mEmptyViewTvContent.setText(content);
        } else {
            mEmptyViewTvContent.setVisibility(GONE);
        }

        if(isIconShow) {
            mEmptyIcon.setVisibility(VISIBLE);
            // Example: setEmptyData(true, "t", false, null, true, -1) shows the icon but leaves
            // its previous drawable.
            if (resId!= NORMALVIEW) {
                mEmptyIcon.setImageResource(resId);
            }
        } else {
            mEmptyIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置空页面
     * @param content
     */
    public void setEmptyData(String content) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(GONE);
        mEmptyViewContainer.setVisibility(VISIBLE);

        // Only the content text is set and shown here. Title and icon keep the visibility and text from the
        // last full setEmptyData call.
        mEmptyViewTvContent.setVisibility(VISIBLE);
        mEmptyViewTvContent.setText(content);
    }

    /**
     * 设置显示完成
     */
    public void dismiss() {
        // Only the container is hidden; the children keep their visibilities until the next state
        // setter resets them.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.errorClick();
        }
    }
    public interface OnErrorListener{
        void errorClick();
    }
    public void setOnErrorListener(OnErrorListener listener){
        this.listener = listener;
    }
}
