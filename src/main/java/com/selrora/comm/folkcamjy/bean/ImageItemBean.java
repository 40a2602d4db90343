package com.selrora.comm.folkcamjy.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.selrora.comm.folkcamjy.common.BitmapLoader;

import java.io.IOException;

/**
 * One picture of the album.
 */
public class ImageItemBean {
    public String imagePath;

    public ImageItemBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The picture scaled to about a quarter of the screen, null when it cannot be read.
     */
    public Bitmap getBitmap(Context context) {
        try {
            return BitmapLoader.decodeScaled(imagePath, context);
        } catch (IOException e) {
            return null;
        }
    }
}
