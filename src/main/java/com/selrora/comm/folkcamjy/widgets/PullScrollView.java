/*
 * Stretches a header view when the user drags down while the scroll view is already at its top,
 * and restores it on release. downY keeps the start position and pulled keeps the resisted
 * distance. A downward move at scroll position zero is consumed and scales the header from its top
 * edge; other moves scroll normally. On ACTION_UP past 80 dp the turn listener fires, while a
 * cancel only resets.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView with a header that stretches when the content is pulled down at its top; released
 * past TURN_DISTANCE it calls OnTurnListener.onTurn.
 */
public class PullScrollView extends ScrollView {
    private static final float TURN_DISTANCE_DP = 80;
    private View header;
    private OnTurnListener onTurnListener;
    /**
     * -1 means no gesture is tracked; the first move then takes its own Y as the start.
     */
    private float downY = -1;
    private float pulled;

    public interface OnTurnListener {
        void onTurn();
    }

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener onTurnListener) {
        this.onTurnListener = onTurnListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                if (getScrollY() == 0 && ev.getY() > downY) {
                    // Half the finger distance, so the header follows with resistance.
                    pulled = (ev.getY() - downY) / 2;
                    if (header != null) {
                        // Scale grows by the pull relative to the header height: a 120 px drag
                        // gives pulled 60, so a 200 px header scales to 1.3. Math.max avoids
                        // dividing by zero before layout.
                        header.setScaleY(1 + pulled / Math.max(1, header.getHeight()));
                        header.setPivotY(0);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (header != null) {
                    header.setScaleY(1);
                }
                // The 80 dp threshold is converted to pixels by density, e.g. 240 px at density 3.
                if (pulled > TURN_DISTANCE_DP * getResources().getDisplayMetrics().density
                        && onTurnListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTurnListener.onTurn();
                }
                downY = -1;
                pulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
