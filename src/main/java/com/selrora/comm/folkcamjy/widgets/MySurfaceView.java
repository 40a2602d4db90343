/*
 * A bare SurfaceView subclass with only a Context constructor and no added behavior.
 */
package com.selrora.comm.folkcamjy.widgets;

import android.content.Context;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context) {
        super(context);
    }

}
