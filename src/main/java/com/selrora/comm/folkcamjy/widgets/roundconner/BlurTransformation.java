/*
 * Blurs a picture for Glide by drawing it into a bitmap a quarter of its size, running three
 * rounds of horizontal and vertical box blurs over the pixel array, and optionally painting a
 * colour over the result. transform does the scaling and tinting, and boxBlur does the averaging
 * in place. getId folds radius and colour into the cache key, so differently configured instances
 * are cached apart.
 */
package com.selrora.comm.folkcamjy.widgets.roundconner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs the picture (on a copy scaled down by SAMPLING, box blur in
 * three passes) and, when a colour is given, lays that colour over it (e.g. 0x33000000 darkens).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private static final int MAX_RADIUS = 25;

    private final float radius;
    private final int color;

    public BlurTransformation(Context context, float radius) {
        this(context, radius, 0);
    }

    public BlurTransformation(Context context, float radius, int color) {
        super(context);
        this.radius = radius;
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // For a 400×300 source this gives 100×75; Math.max keeps a 1×1 minimum for sources
        // narrower or shorter than SAMPLING pixels.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The canvas scale makes drawBitmap shrink the full source into the small bitmap, and the
        // filter flag smooths that shrink.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The radius is given for the full-size picture, so it is divided by SAMPLING and clamped
        // to 1..MAX_RADIUS; a radius of 20 gives r = 5, a window of 11 pixels.
        int r = Math.max(1, Math.min(MAX_RADIUS, Math.round(radius / SAMPLING)));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each round blurs the rows and then the columns; repeating the box blur three times
        // softens the square shape of a single box.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // A colour of 0 means no tint, which is also what the two-argument constructor passes.
        if (color != 0) {
            new Canvas(bitmap).drawColor(color);
        }
        return bitmap;
    }

    /** One box blur pass along the rows (horizontal) or the columns, with a sliding sum. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // The line is copied first because the loop below overwrites pixels in place while the
            // sums still need the old values.
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Edge pixels are repeated by clamping the index, so the window at i = 0 holds r + 1
            // copies of the first pixel plus the r pixels after it.
            for (int i = -r; i <= r; i++) {
                int p = line[Math.min(length - 1, Math.max(0, i))];
                // Alpha is shifted unsigned so its top bit does not make the sum negative; each
                // channel sum stays at most (2r + 1) × 255.
                sa += p >>> 24; sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                pixels[horizontal ? l * width + i : i * width + l] =
                        ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // After writing pixel i the window slides: the pixel at i - r leaves and the pixel
                // at i + r + 1 enters, both clamped to the line, so each pixel costs constant work
                // whatever r is.
                int out = line[Math.max(0, i - r)];
                int in = line[Math.min(length - 1, i + r + 1)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    @Override
    public String getId() {
        return getClass().getName() + radius + color;
    }
}
