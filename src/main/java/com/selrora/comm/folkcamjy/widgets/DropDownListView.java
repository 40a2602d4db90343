/*
 * A ListView that asks for older history when the user drags at the top. It is its own scroll
 * listener: onScrollStateChanged records whether a finger is scrolling, and onScroll fires
 * onDropDown once the first row shows during such a scroll. At that point the progress bar in the
 * header added at construction becomes visible. The loading flag blocks further requests until
 * onDropDownComplete clears it and hides the bar.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉加载历史的列表：在顶部继续下拉时显示头部的进度条并通知监听者，
 * 加载完后调用 onDropDownComplete 收起
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;
    private LinearLayout headerLayout;
    private ProgressBar headerProgress;
    private boolean loading;
    private boolean touchScrolling;
    private int offset;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerLayout = new LinearLayout(context);
        headerLayout.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerLayout.addView(headerProgress);
        // Added before any adapter is set. Passing false for isSelectable keeps taps on the header
        // from counting as item clicks.
        addHeaderView(headerLayout, null, false);
        // A later setOnScrollListener call from outside would replace this listener and stop
        // drop-down loading.
        setOnScrollListener(this);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    /**
     * 历史加载完毕，收起头部
     */
    public void onDropDownComplete() {
        loading = false;
        headerProgress.setVisibility(View.GONE);
    }

    public int getHeaderHeight() {
        return headerLayout.getHeight();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        touchScrolling = scrollState == SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem 0 is the header row. Because only finger scrolling counts, a fling that
        // reaches the top does not load.
        if (touchScrolling && firstVisibleItem == 0 && !loading && onDropDownListener != null) {
            loading = true;
            headerProgress.setVisibility(View.VISIBLE);
            onDropDownListener.onDropDown();
        }
    }
}
