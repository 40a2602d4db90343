/*
 * Turns list scroll events into show and hide signals for controls, a visible item range and an
 * idle notice with a page index. Movement is measured against an anchor offset, and the anchor is
 * reset to the current offset when scrolling stops. A callback must be set before scrolling stops,
 * because the idle path calls it directly.
 */
package com.selrora.comm.folkcamjy.listener;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.selrora.comm.folkcamjy.util.ScreenUtil;

public class ScrollToggleListener implements AbsListView.OnScrollListener {
    private Context context;

    public interface ScrollCallback {


        void onScrolled(int startPosition, int endPosition);

        /**
         * Callback for scrolling up event.
         */
        void onShowControls();


        void onHideControls();

        void onScrollIdle(int pageIndex, int offset);
    }

    public ScrollCallback callback;
    private int anchorOffset = 0;
    private boolean controlsVisible = true;
    private int scrollOffset;
    public int playingPosition = -1;
    /**
     * 当前页码
     */
    private int pageIndex = 0;
    private int pageOffset = 0;

    public ScrollToggleListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (scrollOffset == 0) pageIndex = 0;
                callback.onScrollIdle(pageIndex, pageOffset);
                anchorOffset = scrollOffset;

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (callback != null) {
            scrollOffset = getScrollOffset(view, firstVisibleItem);
            // The 4 px threshold keeps small jitter from toggling the controls. controlsVisible
            // makes each direction fire once until the other direction fires.
            if (scrollOffset - anchorOffset > 4 && controlsVisible) {
                callback.onHideControls();
                controlsVisible = false;

                // After hiding, the anchor moves back by 36 dp, clamped at 0, so the user must
                // scroll up past that margin before the controls show again. Showing moves the
                // anchor forward by the same amount.
                anchorOffset = anchorOffset - ScreenUtil.dip2px(context, 36.0F);
                if (anchorOffset < 0) {
                    anchorOffset = 0;
                }

            } else if (scrollOffset - anchorOffset < -4 && !controlsVisible) {
                callback.onShowControls();
                controlsVisible = true;
                anchorOffset = anchorOffset + ScreenUtil.dip2px(context, 36.0F);
            }


            int pageMeasureOffset = (int) (ScreenUtil.getScreenWidth(context) * 0.56) + ScreenUtil.dip2px(context, 44.0F);
            pageIndex = (int) Math.ceil(scrollOffset / (pageMeasureOffset)) + 1;
            pageIndex = firstVisibleItem + 1;

            callback.onScrolled(firstVisibleItem, firstVisibleItem + visibleItemCount);


        }
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.callback = callback;
    }


    private int getScrollOffset(AbsListView listView, int firstVisibleItem) {
        View subView = listView.getChildAt(0);
        // The offset assumes every row is as tall as the first child. With 200 px rows, first
        // visible item 3 and a top at -50, the offset is 50 + 600 = 650.
        return subView != null ? (-subView.getTop()) + subView.getHeight() * firstVisibleItem : 0;
    }


}
