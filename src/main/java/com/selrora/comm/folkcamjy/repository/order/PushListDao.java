/*
 * Manages per-customer push messages in the pushlist table of push.db. insertPush adds each
 * message as unread (read_type 0), and the markRead methods set read_type to 1 by msg_id. The
 * delete methods remove rows by msg_id or by customer. The two queries list a customer's messages
 * in reverse scan order or count the unread ones. Every method opens the database from the
 * instance's PushDbHelper and closes it before returning. The list variants share one connection
 * across all ids but run one statement per id, without a transaction.
 */
package com.selrora.comm.folkcamjy.repository.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrora.comm.folkcamjy.bean.PushInfoBean;
import com.selrora.comm.folkcamjy.repository.PushContract;
import com.selrora.comm.folkcamjy.repository.PushDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 推送接受用到的数据库
 * 添加修改查询
 */
public class PushListDao
{
    private PushDbHelper dbHelper;
    private Context context;

    public PushListDao(Context context)
    {
        this.context = context;
        dbHelper = new PushDbHelper(context);
    }

    //添加
    public long insertPush(String customerId, String postTitle, String nickName, String postId, String postTime, String postPhoto, int msgId,
                           String typeFlag)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();

        ContentValues values;
        values = new ContentValues();

        //column_customer_id值为customer_id,
        values.put(PushContract.PushTables.COLUMN_CUSTOMER_ID, customerId);
        // New rows always start unread; the markRead methods are the only code here that sets 1.
        values.put(PushContract.PushTables.COLUMN_READ_TYPE, 0);
        values.put(PushContract.PushTables.COLUMN_POST_TITLE, postTitle);
        values.put(PushContract.PushTables.COLUMN_NICKNAME, nickName);
        values.put(PushContract.PushTables.COLUMN_POST_ID, postId);
        values.put(PushContract.PushTables.COLUMN_POST_TIME, postTime);
        values.put(PushContract.PushTables.COLUMN_MSG_ID, msgId);
        values.put(PushContract.PushTables.COLUMN_POST_PHOTO, postPhoto);
        // The typeFlag argument is kept in the spare expend_x2 column and comes back as the last
        // field read by queryByCustomerId.
        values.put(PushContract.PushTables.COLUMN_EXPEND_X2, typeFlag);

        // Nothing enforces uniqueness of msg_id, so inserting the same message twice gives two
        // rows that the msg_id methods then act on together.
        long insert = db.insert(PushContract.PushTables.TABLE_PUSHLIST, null, values);
        db.close();

        return insert;
    }

    //删除
    public int deleteByMsgId(String msgId)
    {
        // msgId is bound as text, and SQLite converts it to the INTEGER stored in msg_id, so "42"
        // matches a row inserted with 42; the count covers every duplicate row.
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        //delete(表名,条件 where word=?,占位符的值)
        int delete = db.delete(PushContract.PushTables.TABLE_PUSHLIST,
                PushContract.PushTables.COLUMN_MSG_ID + "=?",
                new String[]{msgId});
        db.close();
        return delete;
    }

    //多个删除
    public int deleteByMsgIds(List<String> msgIds)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        int delete = 0;

        // An empty list still opens and closes the database and returns 0; a repeated id adds
        // nothing the second time because its rows are already gone.
        for (int i = 0; i < msgIds.size(); i++)
        {
            //delete(表名,条件 where word=?,占位符的值)
            delete += db.delete(PushContract.PushTables.TABLE_PUSHLIST,
                    PushContract.PushTables.COLUMN_MSG_ID + "=?",
                    new String[]{msgIds.get(i)});
        }

        db.close();
        return delete;
    }

    /**
     * Removes every message of a customer, read or unread, and returns how many were deleted.
     */
    public int deleteByCustomerId(String customerId)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        //delete(表名,条件 where word=?,占位符的值)
        int delete = db.delete(PushContract.PushTables.TABLE_PUSHLIST,
                PushContract.PushTables.COLUMN_CUSTOMER_ID + "=?",
                new String[]{customerId});
        db.close();
        return delete;
    }

    //修改read_type
    public int markReadByMsgId(String msgId)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        // Rows already at 1 still match the where clause, so they are counted in the returned
        // number.
        values.put(PushContract.PushTables.COLUMN_READ_TYPE, 1);
        //1 需要修改的字段，values
        //2 修改条件
        //3 约束条件
        int update = db.update(PushContract.PushTables.TABLE_PUSHLIST, values,
                PushContract.PushTables.COLUMN_MSG_ID + "=?",
                new String[]{msgId});
        db.close();
        return update;
    }

    //修改read_type
    public int markReadByMsgIds(List<String> msgIds)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        int update = 0;

        ContentValues values;
        values = new ContentValues();
        values.put(PushContract.PushTables.COLUMN_READ_TYPE, 1);

        // One ContentValues is reused for every id; unlike the delete loop, a repeated id is
        // counted again, so ["7","7"] over one row returns 2.
        for (int i = 0; i < msgIds.size(); i++)
        {
            //1 需要修改的字段，values
            //2 修改条件
            //3 约束条件
            update += db.update(PushContract.PushTables.TABLE_PUSHLIST, values,
                    PushContract.PushTables.COLUMN_MSG_ID + "=?",
                    new String[]{msgIds.get(i)});
        }

        db.close();
        return update;
    }

    //查询
    public List<PushInfoBean> queryByCustomerId(String customerId)
    {
        ArrayList<PushInfoBean> list = new ArrayList<>();

        //需要查询的列
        String[] columns = new String[]{PushContract.PushTables.COLUMN_POST_PHOTO,
                PushContract.PushTables.COLUMN_POST_TITLE,
                PushContract.PushTables.COLUMN_NICKNAME,
                PushContract.PushTables.COLUMN_POST_ID,
                PushContract.PushTables.COLUMN_READ_TYPE,
                PushContract.PushTables.COLUMN_POST_TIME,
                PushContract.PushTables.COLUMN_MSG_ID,
                PushContract.PushTables.COLUMN_EXPEND_X2};
        //columns 需要查询的列
        //selection 限制条件 子语句
        //selectionArgs 填充子语句 将子语句“？”替换掉
        //groupBy 分组条件
        //having 过滤条件
        //orderBy 排序条件
        SQLiteDatabase db;
        db = dbHelper.getReadableDatabase();
        // No ORDER BY is given, so rows arrive in SQLite's scan order, typically ascending _id for
        // this table.
        Cursor cursor = db.query(PushContract.PushTables.TABLE_PUSHLIST,
                columns,
                //条件customer_id
                PushContract.PushTables.COLUMN_CUSTOMER_ID + "=?",
                new String[]{customerId},
                null,
                null,
                null
        );

        //查询结果集是否有下一条记录
        while (cursor.moveToNext())
        {
            //获取查到的数据
            String post_photo = cursor.getString(0);
            String post_title = cursor.getString(1);
            String nick_name = cursor.getString(2);
            String post_id = cursor.getString(3);
            // Cursor indexes follow the columns array above, not the argument order of the
            // PushInfoBean constructor, which takes the title first and the photo sixth.
            int read_type = cursor.getInt(4);
            String post_time = cursor.getString(5);
            int msg_id = cursor.getInt(6);
            String typeFlag = cursor.getString(7);

            //放入集合
            PushInfoBean pushlistBean = new PushInfoBean(
                    post_title,
                    nick_name,
                    post_id,
                    post_time,
                    read_type,
                    post_photo,
                    msg_id,
                    typeFlag);
            list.add(pushlistBean);
        }

        cursor.close();
        db.close();

        //反转顺序
        Collections.reverse(list);

        // When the scan ran in _id order, reversing puts the most recently inserted message first;
        // an unknown customerId yields an empty list, never null.
        return list;
    }

    //查询
    public int countUnread(String customerId)
    {
        SQLiteDatabase db;
        db = dbHelper.getReadableDatabase();
        // Passing null for columns fetches every column only to count rows; SQLite converts "0"
        // for the INTEGER read_type, matching the 0 written by insertPush.
        Cursor cursor = db.query(PushContract.PushTables.TABLE_PUSHLIST,
                null,
                //条件read_type并且customer_id
                PushContract.PushTables.COLUMN_READ_TYPE + "=? and " +
                        PushContract.PushTables.COLUMN_CUSTOMER_ID + "=?",
                new String[]{"0", customerId},
                null,
                null,
                null
        );

        //查询结果集是否有下一条记录
        int count = 0;
        // Counts matching rows by stepping through the cursor; the result equals its row count, 0
        // when none match.
        while (cursor.moveToNext())
        {
            count++;
        }

        cursor.close();
        db.close();
        return count;
    }
}
