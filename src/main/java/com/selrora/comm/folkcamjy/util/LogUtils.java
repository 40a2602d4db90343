package com.selrora.comm.folkcamjy.util;

import android.util.Log;

/**
 * Same role as LogUtil (log, debug are inherited), with the two names only its callers use.
 */
public class LogUtils extends LogUtil {

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
