package com.selrora.comm.folkcamjy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件目录：the app's folders on external storage (internal storage when there is none). Every
 * getter creates its folder and returns its path.
 */
public class FileUtil {

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static File filesRoot(Context context) {
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    private static File cacheRoot(Context context) {
        File root = context.getExternalCacheDir();
        return root != null ? root : context.getCacheDir();
    }

    public static String getDownloadDir(Context context) {
        return dir(filesRoot(context), "download");
    }

    /**
     * Downloaded videos of the lists and detail screens.
     */
    public static String getVideoDir(Context context) {
        return dir(cacheRoot(context), "video");
    }

    public static String getVideoCacheDir(Context context) {
        return getVideoDir(context);
    }

    public static String getDirPath(Context context) {
        return getVideoDir(context);
    }

    public static String getThumbDirectory(Context context) {
        return dir(cacheRoot(context), "thumb");
    }

    public static String getSaveDir(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return pictures != null ? dir(pictures.getParentFile(), pictures.getName())
                : dir(context.getFilesDir(), "pictures");
    }

    /**
     * The four cache folders of the settings' cache size lie apart from one another and from
     * Glide's folder (getCacheDir()/image_manager_disk_cache), so each byte is counted once.
     */
    public static String getInternalCachePath(Context context) {
        return dir(context.getCacheDir(), "internal");
    }

    public static String getExternalCachePath(Context context) {
        return dir(cacheRoot(context), "external");
    }

    public static String getImageCachePath(Context context) {
        return dir(cacheRoot(context), "image");
    }

    public static String getTempCachePath(Context context) {
        return dir(cacheRoot(context), "temp");
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }
}
