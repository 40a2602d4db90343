/*
 * An EditText subclass with no behaviour of its own, offering the three standard constructors so
 * it can be built in code, inflated from XML or given a default style attribute.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The message input of the live session screens.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
