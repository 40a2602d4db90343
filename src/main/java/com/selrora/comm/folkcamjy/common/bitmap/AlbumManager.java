package com.selrora.comm.folkcamjy.common.bitmap;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.selrora.comm.folkcamjy.bean.ImageItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册：the pictures on external storage grouped by folder, newest first. They are read through
 * MediaStore; when MediaStore gives nothing back the DCIM and Pictures folders are walked.
 */
public class AlbumManager {
    private static AlbumManager instance;
    private Context context;
    private List<ImageFolder> folders;

    public static synchronized AlbumManager getInstance() {
        if (instance == null) instance = new AlbumManager();
        return instance;
    }

    /**
     * Sets the context and drops the last scan, so the next getImageFolders scans again.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        folders = null;
    }

    /**
     * The folders found; refresh scans again even when a scan is kept.
     */
    public List<ImageFolder> getImageFolders(boolean refresh) {
        if (folders != null && !refresh) return folders;
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) add(byDir, new File(path));
            }
        } catch (SecurityException e) {
            // no permission to read the media store: the folders below are tried
        } finally {
            if (cursor != null) cursor.close();
        }
        if (byDir.isEmpty()) {
            walk(byDir, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            walk(byDir, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        folders = new ArrayList<>(byDir.values());
        return folders;
    }

    private static void add(Map<String, ImageFolder> byDir, File image) {
        File dir = image.getParentFile();
        String key = dir == null ? "" : dir.getAbsolutePath();
        ImageFolder folder = byDir.get(key);
        if (folder == null) {
            folder = new ImageFolder();
            folder.folderName = dir == null ? "" : dir.getName();
            folder.images = new ArrayList<>();
            byDir.put(key, folder);
        }
        folder.images.add(new ImageItemBean(image.getAbsolutePath()));
        folder.imageCount = folder.images.size();
    }

    private static void walk(Map<String, ImageFolder> byDir, File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) walk(byDir, file);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) add(byDir, file);
        }
    }
}
