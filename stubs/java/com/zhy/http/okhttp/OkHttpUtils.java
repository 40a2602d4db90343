// Stand-in for zhy okhttputils (com.zhy.http.okhttp), which no registry serves: a small working
// replacement on okhttp3. Requests run on okhttp's async dispatcher, callbacks arrive on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private Handler mainHandler;

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the task on the Android main thread. */
    public void runOnUiThread(Runnable task) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }

    /** Cancels every queued or running call that was built with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
