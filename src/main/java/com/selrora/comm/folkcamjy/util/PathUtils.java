/*
 * Returns the app's external pictures folder, or a "photo" folder under internal files when
 * getExternalFilesDir gives null, and creates it if absent.
 */
package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder for photos taken with the camera.
 */
public class PathUtils {

    public static String getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), "photo");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
