/*
 * A relative layout that watches the touches passing through it and turns a long vertical drag
 * into a refresh or load-more request, without moving the content itself. dispatchTouchEvent
 * compares each move with the down position. Past 60 dp downward, with the content unable to
 * scroll up, it starts a refresh. Past 60 dp upward, with the content unable to scroll down, it
 * starts a load more. state allows one request at a time until refreshFinish or loadMoreFinish
 * returns it to INIT. Two overlay text views show which request is running.
 */
package com.selrora.comm.folkcamjy.widgets.PullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;

/**
 * Pull-to-refresh container. Pulling the content down while it is at its top calls
 * OnRefreshListener.onRefresh; pulling it up at its end, or a PullableListView scrolled by the
 * user to its last row, calls onLoadMore. A status line shows until refreshFinish/loadMoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {
    /** Result passed to refreshFinish / loadMoreFinish (1 = failed, 2 = no more data). */
    public static final int SUCCEED = 0;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    /**
     * Only INIT accepts a new request. startRefresh and startLoadMore move it to REFRESHING or
     * LOADING, and only refreshFinish sets it back.
     */
    private int state = INIT;
    private OnRefreshListener listener;
    private boolean pullDownEnabled = true;
    private boolean loadMoreEnabled = true;
    private float downY;
    /**
     * Set once a move has started a request, so the rest of that gesture starts nothing more; it
     * is cleared on each down.
     */
    private boolean gestureHandled;
    private final float pullDistance;
    private TextView headView;
    private TextView loadMoreView;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 60 dp in pixels, e.g. 180 px at density 3; a drag must pass this distance before a
        // request starts.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, the status views are drawn above the content.
        ensureStatusViews();
    }

    private void ensureStatusViews() {
        // Keeps the two views from being added twice. The start methods also call this, which
        // covers layouts built in code, where onFinishInflate does not run.
        if (headView != null) {
            return;
        }
        headView = createStatusView(R.string.widgets_refreshing, ALIGN_PARENT_TOP);
        loadMoreView = createStatusView(R.string.widgets_loading_more, ALIGN_PARENT_BOTTOM);
    }

    private TextView createStatusView(int textId, int rule) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // rule is ALIGN_PARENT_TOP or ALIGN_PARENT_BOTTOM, which pins the line to that edge over
        // the content.
        params.addRule(rule);
        addView(view, params);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullDownDisable() {
        pullDownEnabled = false;
    }

    public void setLoadMoreDisable() {
        loadMoreEnabled = false;
    }

    /** Shows the refreshing state and calls onRefresh, as a pull would. */
    public void autoRefresh() {
        // Posted to run later on the view's message queue rather than inside the caller;
        // startRefresh still does nothing unless state is INIT.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Ends a refresh or a load more; result is SUCCEED, 1 (failed) or 2 (no more data). */
    public void refreshFinish(int result) {
        // Either finish call resets the state and hides both lines, whichever request was running.
        state = INIT;
        // headView is null only before the status views exist; loadMoreView is created together
        // with it, so checking one covers both.
        if (headView != null) {
            headView.setVisibility(GONE);
            loadMoreView.setVisibility(GONE);
        }
    }

    public void loadMoreFinish(int result) {
        refreshFinish(result);
    }

    private void startRefresh() {
        if (state != INIT) {
            return;
        }
        state = REFRESHING;
        ensureStatusViews();
        headView.setVisibility(VISIBLE);
        // bringToFront keeps the line above any children added after it.
        headView.bringToFront();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        // Unlike a refresh, this path checks loadMoreEnabled itself, because PullableListView
        // reaches it through onContentReachedEnd without going through the touch checks.
        if (state != INIT || !loadMoreEnabled) {
            return;
        }
        state = LOADING;
        ensureStatusViews();
        loadMoreView.setVisibility(VISIBLE);
        loadMoreView.bringToFront();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Called by a PullableListView that the user has scrolled to its last row. */
    void onContentReachedEnd() {
        startLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                gestureHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move past the threshold in a gesture counts, and nothing starts
                // while a request is running.
                if (!gestureHandled && state == INIT) {
                    float dy = ev.getY() - downY;
                    View content = getContentView();
                    // canScrollVertically(-1) being false means the content is at its top. For
                    // example, at density 3 a 200 px downward drag over a list at its top starts a
                    // refresh.
                    if (dy > pullDistance && pullDownEnabled && content != null && !content.canScrollVertically(-1)) {
                        gestureHandled = true;
                        startRefresh();
                    } else if (dy < -pullDistance && loadMoreEnabled && content != null && !content.canScrollVertically(1)) {
                        gestureHandled = true;
                        startLoadMore();
                    }
                }
                break;
        }
        // The event always goes on to the children, so the content keeps scrolling while this
        // layout only observes.
        return super.dispatchTouchEvent(ev);
    }

    /** The pulled view: the first list or scroll view among the children, else the first child. */
    private View getContentView() {
        // Fallback for layouts whose content is neither a list nor a scroll view.
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == loadMoreView) {
                continue;
            }
            // A list or scroll view is taken even when plain children come before it.
            if (child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
    }
}
