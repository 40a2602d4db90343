/*
 * Draws a progress ring with its percentage centred. setProgress clamps the value and requests a
 * redraw through postInvalidate, which may be called from any thread. onDraw then paints a faint
 * full circle, a white arc for the progress and the number.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0 to 100) with the percentage in the middle, shown while a video downloads.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..100: 130 shows 100% and -5 shows 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 3 * density;
        // The ring fits the square of the smaller side at the top-left corner, inset by one ring
        // width: a 60 px view with 3 px rings gives centre 30 and radius 27.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        float radius = centre - ringWidth;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(Color.WHITE);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // The arc starts at the top (-90 degrees) and runs clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(12 * density);
        String text = progress + "%";
        // x centres the text by its measured width; y lowers the baseline by a third of the text
        // size to centre it roughly vertically.
        canvas.drawText(text, centre - paint.measureText(text) / 2, centre + paint.getTextSize() / 3, paint);
    }
}
