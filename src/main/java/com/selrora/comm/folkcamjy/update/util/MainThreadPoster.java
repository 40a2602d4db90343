/*
 * Lazily creates one shared instance whose handler is bound to the main looper, so post, called
 * from any thread, runs each runnable on the main thread in posting order.
 */
package com.selrora.comm.folkcamjy.update.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务切换到主线程执行
 */
public class MainThreadPoster {
    private static MainThreadPoster instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainThreadPoster getInstance() {
        if (instance == null) {
            instance = new MainThreadPoster();
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
