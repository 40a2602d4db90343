/*
 * Keeps a photo value per trade in im_push_table. insertIfAbsent looks the trade up with
 * queryPhoto and skips the write when the stored value matches. It updates the photo when the
 * value differs and inserts a new row when nothing non-empty is stored. Each call opens and closes
 * its own connection.
 */
package com.selrora.comm.folkcamjy.repository.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selrora.comm.folkcamjy.repository.PushContract;
import com.selrora.comm.folkcamjy.repository.PushDbHelper;

/**
 * 推送接受用到的数据库
 * 添加修改查询
 */
public class ImPushDao
{
    private PushDbHelper dbHelper;
    private Context context;

    public ImPushDao(Context context)
    {
        this.context = context;
        dbHelper = new PushDbHelper(context);
    }

    //添加
    public long insertIfAbsent(String customerId, String tradeId, String postPhoto, String expendX1)
    {
        long insert;

        // Gets the stored post_photo, falling back to expend_x1, or an empty string when no row
        // matches or both columns are empty.
        String post_photo = queryPhoto(tradeId);
        if (!TextUtils.isEmpty(post_photo))
        {
            // The stored side may be expend_x1 when post_photo was empty; a stored expend_x1
            // "a.jpg" with new postPhoto "a.jpg" writes nothing and returns 0.
            if (post_photo.equals(postPhoto))
            {
                //与上次 photo相等 就不添加
                insert = 0;
            } else
            {//与上次 photo不相等 就按tradeId修改photo
                // Updates every row with this tradeId and returns how many matched; customerId and
                // expendX1 are not touched on this path.
                insert = updatePhoto(tradeId, postPhoto);
            }

        } else
        {
            //tradeId在表中不存在
            SQLiteDatabase db;
            // Also reached when a row exists but both photo columns are empty, so such a trade
            // gets a further row. The result here is the new _id or -1, unlike the 0 and row-count
            // results above.
            db = dbHelper.getWritableDatabase();
            ContentValues values;
            values = new ContentValues();
            values.put(PushContract.PushTables.COLUMN_CUSTOMER_ID, customerId);
            values.put(PushContract.PushTables.COLUMN_TRADE_ID, tradeId);
            values.put(PushContract.PushTables.COLUMN_POST_PHOTO, postPhoto);
            values.put(PushContract.PushTables.COLUMN_EXPEND_X1, expendX1);
            insert = db.insert(PushContract.PushTables.TABLE_IM_PUSH, null, values);
            db.close();
        }
        return insert;
    }

    //修改
    public int updatePhoto(String tradeId, String postPhoto)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put(PushContract.PushTables.COLUMN_POST_PHOTO, postPhoto);
        int update = db.update(PushContract.PushTables.TABLE_IM_PUSH, values,
                PushContract.PushTables.COLUMN_TRADE_ID + "=?",
                new String[]{tradeId});
        db.close();
        return update;
    }

    //查询
    public String queryPhoto(String tradeId)
    {
        String[] columns = new String[]{PushContract.PushTables.COLUMN_POST_PHOTO,
                PushContract.PushTables.COLUMN_EXPEND_X1};
        SQLiteDatabase db;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(PushContract.PushTables.TABLE_IM_PUSH,
                columns,
                PushContract.PushTables.COLUMN_TRADE_ID + "=?",
                new String[]{tradeId},
                null,
                null,
                null
        );

        //查询结果集是否有下一条记录
        String post_photo = "";
        // Only the first matching row is read; with several rows for one trade, which one comes
        // first follows SQLite's scan order.
        if (cursor.moveToNext())
        {
            post_photo = cursor.getString(0);
            if (TextUtils.isEmpty(post_photo))
                post_photo = cursor.getString(1);
        }

        cursor.close();
        db.close();
        return post_photo;
    }
}
