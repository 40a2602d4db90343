/*
 * Fetches an image off the main thread. A task on the shared pool opens the url, decodes the
 * stream into a Bitmap and closes the stream. It then posts the outcome to the main looper, so the
 * callback may touch views. Each load ends in one call to onSuccess or onFailed.
 */
package com.selrora.comm.folkcamjy.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.selrora.comm.folkcamjy.pool.PoolHolder;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a url on the pool; the callback gets the Bitmap on the main thread.
 */
public class ImageLoader {
    public static void loadBitmap(final String url, final ApiCallback<Bitmap> callback) {
        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null rather than throwing for data that is not an
                        // image. That is why the message below has its own fallback.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    error = e.getMessage();
                }
                final Bitmap result = bitmap;
                // The message is the exception text when one was thrown. Otherwise, including an
                // exception with no message, it is the fixed text when decoding gave null. It is
                // null on success.
                final String message = bitmap == null ? (error == null ? "not a picture" : error) : null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) callback.onSuccess(result);
                        else callback.onFailed("-1", message);
                    }
                });
            }
        });
    }
}
