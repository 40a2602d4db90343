package com.selrora.comm.folkcamjy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图工具
 */
public class BitmapUtil {

    /**
     * Blurs by shrinking the picture by radius and stretching it back with filtering. With
     * recycleSource the given bitmap is recycled.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius, boolean recycleSource) {
        int w = source.getWidth(), h = source.getHeight();
        int r = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / r), Math.max(1, h / r), true);
        Bitmap result = Bitmap.createScaledBitmap(small, w, h, true);
        if (small != result) small.recycle();
        if (recycleSource && source != result) source.recycle();
        return result;
    }

    /**
     * A copy with corners rounded by radius pixels.
     */
    public static Bitmap roundCorners(Bitmap source, int radius, boolean recycleSource) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (recycleSource) source.recycle();
        return result;
    }

    /**
     * The first frame of a video file, null when it cannot be read.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Saves as PNG when the name ends with ".png", else as JPEG. Returns the file path, or null
     * when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.log("saveBitmap: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
