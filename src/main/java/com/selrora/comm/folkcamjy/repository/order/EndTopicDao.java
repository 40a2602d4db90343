/*
 * Stores ended-topic records per customer in end_topic.db. Inserting first deletes that customer's
 * rows, so when all writes go through insertEndTopic a customer has at most one row. A lookup
 * folds every matching row into one bean and never returns null. Each method opens the database
 * from the instance's EndTopicDbHelper and closes it before returning, so no connection is held
 * between calls.
 */
package com.selrora.comm.folkcamjy.repository.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selrora.comm.folkcamjy.bean.TopicEndRequesBean;
import com.selrora.comm.folkcamjy.repository.EndTopicContract;
import com.selrora.comm.folkcamjy.repository.EndTopicDbHelper;

/**
 * 结束主题用到的数据库
 * 添加删除查询
 */
public class EndTopicDao
{
    private EndTopicDbHelper dbHelper;
    private Context context;

    public EndTopicDao(Context context)
    {
        this.context = context;
        dbHelper = new EndTopicDbHelper(context);
    }

    //添加
    public long insertEndTopic(String customerId, String tradeId, String status,
                               String startTime, String endTime, String type)
    {
        //删除这个id的其他数据
        deleteByCustomerId(customerId);

        SQLiteDatabase db;
        // deleteByCustomerId has already closed its connection, so this reopens the database for
        // the insert; the delete and the insert are not in one transaction.
        db = dbHelper.getWritableDatabase();

        ContentValues values;
        values = new ContentValues();
        //值为字段
        values.put(EndTopicContract.EndTopicTable.COLUMN_CUSTOMER_ID, customerId);
        values.put(EndTopicContract.EndTopicTable.COLUMN_TRADE_ID, tradeId);
        values.put(EndTopicContract.EndTopicTable.COLUMN_STATUS, status);
        values.put(EndTopicContract.EndTopicTable.COLUMN_START_TIME, startTime);
        values.put(EndTopicContract.EndTopicTable.COLUMN_END_TIME, endTime);
        values.put(EndTopicContract.EndTopicTable.COLUMN_TYPE, type);
        // order_id is not written, so it stays NULL; the result is the new _id, or -1 when SQLite
        // rejects the row.
        long insert = db.insert(EndTopicContract.EndTopicTable.TABLE_ENDTOPIC, null, values);
        db.close();

        return insert;
    }

    //删除
    public int deleteByCustomerId(String customerId)
    {
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        //delete(表名,条件 where word=?,占位符的值)
        int delete = db.delete(EndTopicContract.EndTopicTable.TABLE_ENDTOPIC,
                EndTopicContract.EndTopicTable.COLUMN_CUSTOMER_ID + "=?",
                new String[]{customerId});
        db.close();
        // Returns the number of rows removed, 0 when the customer has none.
        return delete;
    }

    //查询
    public TopicEndRequesBean queryByCustomerId(String customerId)
    {
        String[] columns = new String[]{EndTopicContract.EndTopicTable.COLUMN_CUSTOMER_ID,
                EndTopicContract.EndTopicTable.COLUMN_TRADE_ID,
                EndTopicContract.EndTopicTable.COLUMN_STATUS,
                EndTopicContract.EndTopicTable.COLUMN_START_TIME,
                EndTopicContract.EndTopicTable.COLUMN_END_TIME,
                EndTopicContract.EndTopicTable.COLUMN_TYPE};
        SQLiteDatabase db;
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(EndTopicContract.EndTopicTable.TABLE_ENDTOPIC,
                columns,
                //条件customer_id
                EndTopicContract.EndTopicTable.COLUMN_CUSTOMER_ID + "=?",
                new String[]{customerId},
                null,
                null,
                null
        );
        TopicEndRequesBean queueBean = new TopicEndRequesBean();
        // Every matching row overwrites the bean, so the last row wins. status and the two times
        // are replaced only by non-empty values: a row with status "2" followed by one with an
        // empty status yields "2". tradeId and type always take the last row's value.
        while (cursor.moveToNext())
        {
            queueBean.customerId = cursor.getString(0);
            queueBean.tradeId = cursor.getString(1);
            String status = cursor.getString(2);
            if (!TextUtils.isEmpty(status))
                queueBean.status = status;
            String start_time = cursor.getString(3);
            if (!TextUtils.isEmpty(start_time))
                queueBean.startTime = start_time;
            String end_time = cursor.getString(4);
            if (!TextUtils.isEmpty(end_time))
                queueBean.endTime = end_time;
            queueBean.type = cursor.getString(5);

        }
        cursor.close();
        db.close();
        // With no matching row customerId keeps the bean's initial value; if that is null or
        // empty, both customerId and tradeId are set to empty strings, so they are non-null
        // afterwards.
        if (TextUtils.isEmpty(queueBean.customerId))
        {
            queueBean.customerId = "";
            queueBean.tradeId = "";
        }
        return queueBean;
    }
}
