/*
 * Zooms by scaling the whole view. A pinch multiplies the current factor, and a double tap toggles
 * between the lowest and the middle factor. Every change passes through one clamp to the 1–3 range
 * and is then applied to both axes. Touches feed both detectors and then the base view, so clicks
 * still work.
 */
package com.selrora.comm.folkcamjy.widgets.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for looking at one picture: pinch to zoom (1x to 3x), double tap to switch between 1x
 * and 2x. Clicks and long clicks still reach their listeners.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    private float scale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Pinch steps compound on the stored factor: at 2.5 with a step factor of 1.5, the
                // result 3.75 is clamped to 3.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, including 3, goes back to 1; only at exactly 1 does a double
                // tap go to 2.
                applyScale(scale > MIN_SCALE ? MIN_SCALE : MID_SCALE);
                return true;
            }
        });
    }

    private void applyScale(float newScale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Always returns true, so the view keeps getting the rest of each gesture even when the
        // base class would not have claimed it.
        return true;
    }
}
