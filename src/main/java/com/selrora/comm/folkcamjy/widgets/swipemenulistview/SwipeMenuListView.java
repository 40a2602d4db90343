/*
 * Wraps every row the adapter gives in a SwipeRow that holds the row view and, just outside its
 * bounds, a strip of menu buttons; swiping scrolls the row to reveal the strip. Both touch
 * callbacks record the down point through onDown. Once a move passes the touch slop and is more
 * sideways than vertical, the list takes the gesture, cancels its own press and drags the touched
 * row, then opens or closes it on release. openRow tracks at most one open row, which is closed by
 * a touch on another row or by the recycling of that row.
 */
package com.selrora.comm.folkcamjy.widgets.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows carry a menu (made by the SwipeMenuCreator) beside them. Swiping a row
 * sideways opens its menu; a tap on a menu button, or performMenuItemClick, reports
 * (position, menu, index) to the OnMenuItemClickListener, and the menu closes unless it returns
 * true.
 */
public class SwipeMenuListView extends ListView {
    /** Swipe to the left, the menu sits at the right (the default). */
    public static final int DIRECTION_LEFT = 1;
    /** Swipe to the right, the menu sits at the left. */
    public static final int DIRECTION_RIGHT = -1;

    /**
     * Its sign is also the scroll direction: open scrolls to direction × menuWidth, positive for
     * DIRECTION_LEFT and negative for DIRECTION_RIGHT.
     */
    private int direction = DIRECTION_LEFT;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance in px a finger must move sideways before a swipe starts, so small jitters still
     * count as taps.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Scroll of the touched row at the down event, so dragging an already open row continues from
     * where it is.
     */
    private int startScrollX;
    /**
     * Set once a move has turned into a swipe and kept until release; while set, moves drag
     * touchedRow instead of scrolling the list.
     */
    private boolean swiping;
    private SwipeRow touchedRow;
    private SwipeRow openRow;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter is wrapped, so each row the list shows is a SwipeRow.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Opens the menu of the row at position, if that row is on screen. */
    public void smoothOpenMenu(int position) {
        // getChildAt takes an index among the views on screen, so a position that is scrolled away
        // gives null and nothing opens.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof SwipeRow && ((SwipeRow) child).swipeEnabled) {
            closeOpenRow();
            openRow = (SwipeRow) child;
            openRow.open();
        }
    }

    /**
     * The menu button path: reports button index of the row at position to the listener and closes
     * the open menu unless the listener returns true.
     */
    public boolean performMenuItemClick(int position, int index) {
        // The menu passed on is built anew by the creator, so it matches the row's buttons as long
        // as the creator's output does not change; an index outside it reaches no listener.
        SwipeMenu menu = createMenu();
        boolean keepOpen = false;
        if (onMenuItemClickListener != null && index >= 0 && index < menu.getMenuItems().size()) {
            keepOpen = onMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
        // With no listener, or with an index out of range, the open row closes as well.
        if (!keepOpen) {
            closeOpenRow();
        }
        return keepOpen;
    }

    private SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // pointToPosition gives -1 off any row, so getChildAt yields null; a touch there, or on a
        // row with swiping off, leaves touchedRow null and no swipe can start.
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchedRow = child instanceof SwipeRow && ((SwipeRow) child).swipeEnabled ? (SwipeRow) child : null;
        startScrollX = touchedRow != null ? touchedRow.getScrollX() : 0;
        // Touching anywhere but the open row closes it; a touch on the open row keeps it, so the
        // drag can go on from its scroll.
        if (openRow != null && openRow != touchedRow) {
            closeOpenRow();
        }
    }

    private boolean isSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 8 px, a move of 12 px across and 5 px down is sideways; 12 across and 15
        // down is not.
        return touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is recorded here as well as in onTouchEvent because a child that
                // consumes the down keeps it from onTouchEvent; when both run, the second call
                // recomputes the same values.
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child views, so later
                // moves come to onTouchEvent.
                if (isSideways(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSideways(ev)) {
                    swiping = true;
                    // The list drops its press, click and long press for this touch.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Finger motion is subtracted from the starting scroll: moving 60 px left from
                    // a closed row scrolls to 60, clamped by swipeTo to the menu's range.
                    touchedRow.swipeTo((int) (startScrollX - (ev.getX() - downX)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // With a 200 px menu, a scroll of 120 passes half of it and the row opens,
                    // while 90 closes it; returning true keeps the release from becoming a click.
                    if (touchedRow.isMostlyOpen()) {
                        touchedRow.open();
                        openRow = touchedRow;
                    } else {
                        touchedRow.close();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * One row: the adapter's view with the menu buttons laid out beside it, shown by scrolling.
     */
    private class SwipeRow extends ViewGroup {
        private View content;
        private final LinearLayout menuView;
        private final int menuWidth;
        private int position;
        private boolean swipeEnabled = true;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            int i = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                // index is the button's place in the menu; position is read from the row field at
                // click time, so it stays right after the row is recycled for another position.
                final int index = i++;
                TextView button = new TextView(context);
                button.setText(item.getTitle());
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackgroundDrawable(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performMenuItemClick(position, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
                // menuWidth is the sum of the item widths, e.g. two 180 px items make 360 px.
                width += item.getWidth();
            }
            menuWidth = width;
            addView(menuView);
            setContent(content);
        }

        void setContent(View newContent) {
            if (content != null) {
                removeView(content);
            }
            content = newContent;
            // Content goes in at child 0 so the menu strip stays after it, whatever content
            // replaces it.
            addView(content, 0);
        }

        void swipeTo(int x) {
            // Clamps the scroll to the side of the menu: 0 to menuWidth when swiping left,
            // -menuWidth to 0 when swiping right.
            int max = direction == DIRECTION_LEFT ? menuWidth : 0;
            int min = direction == DIRECTION_LEFT ? 0 : -menuWidth;
            scrollTo(Math.max(min, Math.min(max, x)), 0);
        }

        boolean isMostlyOpen() {
            // Integer half of the menu width; with a 201 px menu a scroll of 101 counts as mostly
            // open.
            return Math.abs(getScrollX()) > menuWidth / 2;
        }

        void open() {
            swipeTo(direction * menuWidth);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A fixed row height in the content's layout params is kept, as a plain list row's is.
            LayoutParams lp = content.getLayoutParams();
            content.measure(widthMeasureSpec, lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            // The menu is measured to exactly its summed width and the content's height, so the
            // buttons fill the row's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row takes the full width offered, falling back to the content's width when the
            // offered size is 0.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) > 0 ? MeasureSpec.getSize(widthMeasureSpec) : width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            content.layout(0, 0, width, height);
            // The menu is placed just past the right edge, or just before the left edge, and so is
            // seen only while the row is scrolled.
            if (direction == DIRECTION_LEFT) {
                menuView.layout(width, 0, width + menuWidth, height);
            } else {
                menuView.layout(-menuWidth, 0, 0, height);
            }
        }
    }

    /**
     * Hands the adapter's rows out wrapped in SwipeRows.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The row's old content is offered to the wrapped adapter as its convertView; if
                // the adapter returns another view, that view replaces the old one.
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
                // A reused row is reset to closed and forgotten as the open row, so a menu opened
                // at one position does not show at the next.
                row.close();
            } else {
                // A new row builds its buttons once from the creator; reused rows keep the buttons
                // they were built with.
                row = new SwipeRow(getContext(), adapter.getView(position, null, parent), createMenu());
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            // Rows of adapters that are not BaseSwipListAdapter can always be swiped.
            row.swipeEnabled = !(adapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its data changes reach the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
