package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that turns its picture by steps; setRotate returns the running angle.
 */
public class RotateImageView extends ImageView {
    private int angle;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int setRotate(int degrees) {
        angle += degrees;
        setRotation(angle);
        return angle;
    }
}
