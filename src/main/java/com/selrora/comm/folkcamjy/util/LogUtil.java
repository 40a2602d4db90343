/*
 * Sends debug and info logs through log and logInfo, which every alias ends in, using the fixed
 * tag unless a tag or a Context is given. Tags and messages pass through String.valueOf, so a null
 * prints as "null" instead of throwing.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具：callers log under several names, all written to android.util.Log.
 */
public class LogUtil {
    private static final String TAG = "folkcamjy";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Tagged with the simple class name of the context, e.g. "RequestRenderActivity".
     */
    public static void logTagged(String msg, Context context) {
        // A null context falls back to the shared tag instead of failing on getClass.
        log(context == null ? TAG : context.getClass().getSimpleName(), msg);
    }

    public static void logWithContext(String msg, Context context) {
        logTagged(msg, context);
    }
}
