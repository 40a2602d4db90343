/*
 * Opens update_download.db at schema version 1; SQLiteOpenHelper calls onCreate only when the file
 * is first created, which builds the download table.
 */
package com.selrora.comm.folkcamjy.update.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录库，一张 download 表
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "update_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // download_totalsize is TEXT, matching the String field in DownloadModel; _id
        // autoincrements.
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT, download_name TEXT, "
                + "download_totalsize TEXT, download_state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
