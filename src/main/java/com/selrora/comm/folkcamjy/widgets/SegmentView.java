/*
 * Builds a row of equal-width text tabs from a string array and styles the checked one. setTabs
 * replaces all tabs and clears the checked index. A tap on a tab calls selectItemIndex and then
 * the listener with the tab's index and text. A selectItemIndex call from code only restyles the
 * tabs. Every child is a TextView, which selectItemIndex relies on when it casts.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of segment tabs; one is checked. A tap checks a tab and reports it to the
 * OnItemCheckedListener; selectItemIndex only checks it.
 */
public class SegmentView extends LinearLayout {
    private static final int CHECKED_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.rgb(0xFD, 0x8D, 0x29);
    private OnItemCheckedListener onItemCheckedListener;
    /**
     * -1 means no tab is checked; setTabs resets it, so callers must select again after replacing
     * the tabs.
     */
    private int checkedIndex = -1;

    public interface OnItemCheckedListener {
        void itemChecked(int index, String segmentText);
    }

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(String[] tabs) {
        removeAllViews();
        checkedIndex = -1;
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding * 2, padding, padding * 2, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItemIndex(index);
                    if (onItemCheckedListener != null) {
                        onItemCheckedListener.itemChecked(index, ((TextView) v).getText().toString());
                    }
                }
            });
            // Width 0 with weight 1 shares the row equally; three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void selectItemIndex(int index) {
        // Indexes outside the current tabs, including any index before setTabs, are ignored and
        // the styling stays as it is.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean checked = i == checkedIndex;
            // Each tab gets a new drawable: filled with TEXT_COLOR when checked and transparent
            // otherwise, with a 2 px TEXT_COLOR border on all tabs.
            GradientDrawable background = new GradientDrawable();
            background.setColor(checked ? TEXT_COLOR : Color.TRANSPARENT);
            background.setStroke(2, TEXT_COLOR);
            tab.setBackgroundDrawable(background);
            tab.setTextColor(checked ? CHECKED_COLOR : TEXT_COLOR);
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }
}
