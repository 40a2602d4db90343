/*
 * Decodes image files at reduced size. Each method reads the file twice: a bounds-only pass fills
 * BitmapFactory.Options with the image size, then a real decode applies inSampleSize. It also
 * holds a process-wide static list of picked images and their count, which this class never
 * updates.
 */
package com.selrora.comm.folkcamjy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrora.comm.folkcamjy.bean.ImageItemBean;
import com.selrora.comm.folkcamjy.util.ScreenUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapLoader {

    public static int selectedCount = 0;
    // 选中的图片的集合
    public static ArrayList<ImageItemBean> selectedImages = new ArrayList<ImageItemBean>();

    /**
     * Aims at a quarter of the screen on each side and samples by the integer mean of the width
     * and height ratios. A 4000x3000 image on a 1080x1920 screen gives (4000/270 + 3000/480)/2 =
     * (14+6)/2 = 10, which the decoder rounds down to a power of two, 8.
     */
    public static Bitmap decodeScaled(String path, Context context) throws IOException {
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int widthTarget = screenWidth / 4;
        int heightTarget = screenHeight / 4;
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        int heightScale = options.outHeight / heightTarget;
        int scale = (options.outWidth / widthTarget + heightScale) / 2;
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    public static Bitmap decodeHalf(String path, Context context) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // A sample size of 2 halves each side, so a 4000x3000 image decodes to 2000x1500.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

}
