package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Same role as ScreenUtil (dip2px is inherited), plus the flash light check.
 */
public class DisplayUtil extends ScreenUtil {

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static boolean isSupportFlashLight(PackageManager pm) {
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
