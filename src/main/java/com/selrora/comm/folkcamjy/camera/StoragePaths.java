/*
 * Builds the path of the record folder under the video directory.
 */
package com.selrora.comm.folkcamjy.camera;

import android.content.Context;

import com.selrora.comm.folkcamjy.app.FolkApplication;
import com.selrora.comm.folkcamjy.util.FileUtil;

import java.io.File;

/**
 * 录制视频的存放目录
 */
public class StoragePaths {

    /**
     * 录制目录：视频目录下的 record 文件夹（调用方负责创建）
     */
    public static String getRecordDir() {
        // Depends on FolkApplication.onCreate having stored the context first.
        Context context = FolkApplication.getAppContext();
        return new File(FileUtil.getVideoDir(context), "record").getAbsolutePath();
    }
}
