package com.selrora.comm.folkcamjy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures sent in chat: small ones go as they are, larger ones shrunk to fit a size first.
 */
public class ImageUtils {
    private static final long ORIGINAL_LIMIT = 200 * 1024;

    public static boolean shouldSendOriginal(String path) {
        File file = new File(path);
        return file.length() <= ORIGINAL_LIMIT || path.toLowerCase().endsWith(".gif");
    }

    /**
     * A JPEG copy (in the temp folder) no larger than maxWidth x maxHeight; the original file when
     * it cannot be decoded or written.
     */
    public static File compress(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((options.outWidth + sample - 1) / sample > maxWidth || (options.outHeight + sample - 1) / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new File(path);
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("img", ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return new File(path);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
