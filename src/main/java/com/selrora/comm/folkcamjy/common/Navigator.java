package com.selrora.comm.folkcamjy.common;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a screen with optional extras (the job of UiUtils.startActivityWithExtras).
 */
public class Navigator {

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        UiUtils.startActivityWithExtras(context, cls, extras);
    }
}
