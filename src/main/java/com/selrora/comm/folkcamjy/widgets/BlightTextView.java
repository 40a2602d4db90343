/*
 * A TextView subclass with no behaviour of its own, with the two constructors needed to create it
 * in code or inflate it from layout XML.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button of the recording screen.
 */
public class BlightTextView extends TextView {

    public BlightTextView(Context context) {
        super(context);
    }

    public BlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
