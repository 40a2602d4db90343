/*
 * Holds the SQLite file name, schema version and table layout for ended-topic records. The layout
 * is one table keyed by an auto-increment _id, with text columns for customer, trade, status,
 * order, type and start and end times. EndTopicDbHelper runs CREATE_ENDTOPIC_SQL when the file is
 * first created. EndTopicDao reads and writes rows through the column constants.
 */
package com.selrora.comm.folkcamjy.repository;

/**
 * <p>Description  : 结束的主题.</p>
 */
public interface EndTopicContract
{
    String DB_NAME = "end_topic.db";
    /**
     * Passed to SQLiteOpenHelper; raising it runs EndTopicDbHelper.onUpgrade, which changes
     * nothing.
     */
    int DB_VERSION = 1;

    //关闭主题列表
    interface EndTopicTable
    {
        //表名
        public static final String TABLE_ENDTOPIC = "endtopic";

        //主键
        public static final String COLUMN_ID = "_id";
        //列名
        public static final String COLUMN_CUSTOMER_ID = "customer_id";
        public static final String COLUMN_TRADE_ID = "trade_id";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_ORDER_ID = "order_id";
        //开始时间
        public static final String COLUMN_START_TIME = "start_time";
        //结束时间
        public static final String COLUMN_END_TIME = "end_time";
        //类型
        public static final String COLUMN_TYPE = "type";

        /**
         * SQLite does not enforce the VARCHAR(10) length, so longer values are stored whole.
         */
        public static final String CREATE_ENDTOPIC_SQL =
                "CREATE TABLE "
                        + TABLE_ENDTOPIC
                        + " ( "
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CUSTOMER_ID + " VARCHAR(10) ,"
                        + COLUMN_TRADE_ID + " VARCHAR(10) ,"
                        + COLUMN_STATUS + " VARCHAR(10) ,"
                        + COLUMN_ORDER_ID + " VARCHAR(10) ,"
                        + COLUMN_TYPE + " VARCHAR(10) ,"
                        + COLUMN_START_TIME + " VARCHAR(10) ,"
                        + COLUMN_END_TIME + " VARCHAR(10) )";
    }

}
