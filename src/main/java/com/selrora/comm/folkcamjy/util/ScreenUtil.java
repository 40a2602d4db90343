/*
 * Reads the screen size in pixels and converts dp to pixels from the resources' DisplayMetrics.
 * The Display and dp2px/dpToPx names only delegate.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * dp to whole pixels, rounded: 10dp at density 3.0 gives 30.
     */
    public static int dip2px(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 1.3dp
        // at density 1.5 is 1.95 + 0.5 = 2.45, giving 2.
        return (int) (dp * dm.density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
