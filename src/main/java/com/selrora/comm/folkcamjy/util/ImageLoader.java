/*
 * Keeps one instance with an LRU cache keyed by path and size. loadImage returns a cache hit at
 * once. On a miss it queues decode on the PoolHolder pool, caches a non-null result and posts it
 * to the listener on the main looper, while the caller gets null.
 */
package com.selrora.comm.folkcamjy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.selrora.comm.folkcamjy.pool.PoolHolder;

/**
 * Thumbnails of local pictures: a cached one is returned at once; otherwise null is returned, the
 * picture is decoded on the pool and handed to the listener on the main thread.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap, String path);
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public Bitmap loadImage(final String path, final int size, final OnBitmapLoadedListener listener) {
        // Size is part of the key, so one picture requested at 100 and at 200 pixels is cached
        // twice.
        final String key = path + "#" + size;
        Bitmap cached = cache.get(key);
        if (cached != null) return cached;
        PoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                if (bitmap != null) cache.put(key, bitmap);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener also gets null when decoding failed; path lets it match the
                        // result to the view that asked for it.
                        if (listener != null) listener.onBitmapLoaded(bitmap, path);
                    }
                });
            }
        });
        return null;
    }

    public Bitmap loadBitmapAsync(String path, int size, OnBitmapLoadedListener listener) {
        return loadImage(path, size, listener);
    }

    /**
     * Decoded at the largest power-of-two reduction that keeps both sides at least size pixels.
     */
    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 picture at size 500 stops at sample 4 (1000x750), since sample 8
        // would give only 375 pixels of height; a size of 0 or less keeps sample 1.
        while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
