/*
 * Persists download records in a SQLite table named download, keyed by download_name, with a total
 * size and an integer state. One lazily created instance shares a static DatabaseHelper. Each
 * method opens the writable database, does one query or change, and closes it before returning, so
 * no connection is held between calls.
 */
package com.selrora.comm.folkcamjy.update.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DownloadRecordDao {

    private static DownloadRecordDao instance = null;
    private static DatabaseHelper dbHelper = null;

    private DownloadRecordDao() {
    }

    /**
     * The helper is built only on the first call, from that call's Context; contexts passed on
     * later calls are ignored.
     */
    public static synchronized DownloadRecordDao getInstance(Context context) {
        if (instance == null) {
            dbHelper = new DatabaseHelper(context);
            instance = new DownloadRecordDao();
        }
        return instance;
    }

    /**
     * 保存下载记录
     *
     * @param tableName 下载名称
     * @param status 当前状态
     * @param size  总的下载量
     */
    public void saveDownloadState(String tableName, int status, String size) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "download_name=?";
        // Counting the rows with this name decides between updating and inserting; the name is
        // bound as a query argument rather than pasted into the SQL.
        Cursor cur = db.query("download", null, sql, new String[]{tableName},
                null, null, null);
        cur.moveToFirst();
        int count = cur.getCount();
        cur.close();
        if (count > 0) {
            //更新下载情况
            ContentValues values = new ContentValues();
            // An existing record only gets its state changed; the size passed in is not written,
            // so the stored total stays as it was first saved.
            values.put("download_state", status);
            db.update("download", values, sql, new String[]{tableName});
        } else {
            //保存新的下载记录
            ContentValues values = new ContentValues();
            values.put("download_name", tableName);
            values.put("download_totalsize", size);
            values.put("download_state", status);
            db.insert("download", null, values);
        }
        db.close();
    }

    /**
     * 获取数据库中所有的数据
     */
    public ArrayList<DownloadModel> getAllDownloads() {
        ArrayList<DownloadModel> tmpArr = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cur = db.query("download", null, null, null,
                null, null, null);
        cur.moveToFirst();
        int count = cur.getCount();
        // Each row is read by absolute position, so an empty table gives an empty list.
        for (int i = 0; i < count; i++) {
            cur.moveToPosition(i);
            DownloadModel downloadModel = new DownloadModel();
            downloadModel.setDOWNLOAD_NAME(cur.getString(cur.getColumnIndex("download_name")));
            downloadModel.setDOWNLOAD_STATE(cur.getInt(cur.getColumnIndex("download_state")));
            downloadModel.setDOWNLOAD_TOTALSIZE(cur.getString(cur.getColumnIndex("download_totalsize")));
            tmpArr.add(downloadModel);
        }
        cur.close();
        db.close();
        return tmpArr;
    }

    /**
     * 删除指定数据
     *
     * @param downname 下载名称
     */
    public int deleteDownload(String downname) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "download_name=?";
        // Returns the number of rows removed, zero when no record has this name.
        count = db.delete("download", sql, new String[]{downname});
        db.close();
        return count;
    }

    /**
     * 删除全部数据
     */
    public int deleteAllDownloads() {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        count = db.delete("download", null, null);
        db.close();
        return count;
    }

}
