/*
 * Asks the nearest enclosing PullToRefreshLayout to load more when the user's scrolling brings the
 * list to its end. A touch move sets userScrolled, and the scroll callback checks that flag, so
 * scrolling caused only by code or new data does not trigger a request.
 */
package com.selrora.comm.folkcamjy.widgets.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout. When the user scrolls it to its last row, it asks the
 * layout to load more.
 */
public class PullableListView extends ListView {
    private boolean userScrolled;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            userScrolled = true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The end means the last item is visible and the list cannot scroll further down; an empty
        // list never qualifies.
        if (userScrolled && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
                && !canScrollVertically(1)) {
            // Cleared before the request, so the next trigger needs a new touch move.
            userScrolled = false;
            // Walks up the parents, so the layout need not be the direct parent; nothing happens
            // if none is found.
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof PullToRefreshLayout) {
                    ((PullToRefreshLayout) parent).onContentReachedEnd();
                    break;
                }
            }
        }
    }
}
