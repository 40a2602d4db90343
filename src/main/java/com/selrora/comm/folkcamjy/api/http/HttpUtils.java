package com.selrora.comm.folkcamjy.api.http;

import android.content.Context;

import com.selrora.comm.folkcamjy.util.NetworkUtil;

/**
 * Same role as HttpUtil (log and buildUrl are inherited) under the name AbstractHttpClient uses.
 */
public class HttpUtils extends HttpUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static void logResponse(String body) {
        log("response: " + body);
    }
}
