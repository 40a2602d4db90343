package com.selrora.comm.folkcamjy.listener;

import android.content.Context;

/**
 * The list scroll listener under the name some screens use: the same work and the same
 * ScrollCallback as ScrollToggleListener.
 */
public class ListScrollListener extends ScrollToggleListener {

    public ListScrollListener(Context context) {
        super(context);
    }
}
