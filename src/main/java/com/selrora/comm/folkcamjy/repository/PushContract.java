/*
 * Defines push.db at schema version 3 and three table layouts built from one shared set of column
 * names. pushlist holds per-customer messages with a read flag, and all_push has the same columns.
 * im_push_table keys rows by trade_id rather than msg_id and has no title, nickname or read flag.
 * PushDbHelper runs the CREATE statements, and PushListDao and ImPushDao address rows through
 * these constants. Changing a constant's value therefore changes which column the DAOs touch.
 */
package com.selrora.comm.folkcamjy.repository;

/**
 * <p>Description  : Database Contract.</p>
 */
public interface PushContract
{
    String DB_NAME = "push.db";
    /**
     * PushDbHelper.onUpgrade runs for any installed version below 3 and only makes sure
     * im_push_table exists.
     */
    int DB_VERSION = 3;
    //接受消息列表
    interface PushTables
    {
        public static final String TABLE_PUSHLIST = "pushlist";
        public static final String TABLE_ALL_PUSH = "all_push";
        public static final String TABLE_IM_PUSH = "im_push_table";

        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_CUSTOMER_ID = "customer_id";
        /**
         * Only im_push_table has this column; pushlist rows are found by customer_id and msg_id
         * instead.
         */
        public static final String COLUMN_TRADE_ID = "trade_id";
        public static final String COLUMN_POST_TITLE = "post_title";
        public static final String COLUMN_NICKNAME = "nickname";
        public static final String COLUMN_POST_ID = "post_id";
        /**
         * Holds 0 for unread and 1 for read as written by PushListDao; countUnread filters on 0.
         */
        public static final String COLUMN_READ_TYPE = "read_type";
        public static final String COLUMN_POST_PHOTO = "post_photo";
        /**
         * Stored with INTEGER affinity; PushListDao matches it against string arguments, which
         * SQLite converts to integers before comparing.
         */
        public static final String COLUMN_MSG_ID = "msg_id";
        /**
         * Its value is upper case unlike the others; SQLite matches column names without regard to
         * case, so either spelling reaches the same column.
         */
        public static final String COLUMN_EXPEND_X1 = "EXPEND_X1";
        /**
         * PushListDao stores its typeFlag argument here.
         */
        public static final String COLUMN_EXPEND_X2 = "expend_x2";
        public static final String COLUMN_EXPEND_X3 = "expend_x3";
        public static final String COLUMN_EXPEND_X4 = "expend_x4";
        public static final String COLUMN_EXPEND_X5 = "expend_x5";
        public static final String COLUMN_POST_TIME = "post_time";

        /**
         * SQLite gives VARCHAR(10) TEXT affinity and does not enforce the length, so longer titles
         * or photo paths are kept whole; msg_id and read_type get INTEGER affinity.
         */
        public static final String CREATE_PUSHLIST_SQL =
                "CREATE TABLE "
                        + TABLE_PUSHLIST
                        + " ( "
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CUSTOMER_ID + " VARCHAR(10) ,"//客户端id
                        + COLUMN_MSG_ID + " INTEGER ,"//消息id
                        + COLUMN_POST_TITLE + " VARCHAR(10) ,"//帖子标题
                        + COLUMN_NICKNAME + " VARCHAR(10) ,"//昵称
                        + COLUMN_POST_ID + " VARCHAR(10) ,"//帖子id
                        + COLUMN_READ_TYPE + " INTEGER ,"//是否已读
                        + COLUMN_POST_PHOTO + " VARCHAR(10) ,"//帖子图片路径
                        + COLUMN_EXPEND_X1 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X2 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X3 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X4 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X5 + " VARCHAR(10) ,"
                        + COLUMN_POST_TIME + " VARCHAR(10) )";

        public static final String CREATE_ALL_PUSH_SQL =
                "CREATE TABLE "
                        + TABLE_ALL_PUSH
                        + " ( "
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CUSTOMER_ID + " VARCHAR(10) ,"//客户端id
                        + COLUMN_MSG_ID + " INTEGER ,"
                        + COLUMN_POST_TITLE + " VARCHAR(10) ,"
                        + COLUMN_NICKNAME + " VARCHAR(10) ,"
                        + COLUMN_POST_ID + " VARCHAR(10) ,"
                        + COLUMN_READ_TYPE + " INTEGER ,"
                        + COLUMN_POST_PHOTO + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X1 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X2 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X3 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X4 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X5 + " VARCHAR(10) ,"
                        + COLUMN_POST_TIME + " VARCHAR(10) )";

        //这个接管IM
        public static final String CREATE_IM_PUSH_SQL =
                "CREATE TABLE "
                        + TABLE_IM_PUSH
                        + " ( "
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_CUSTOMER_ID + " VARCHAR(10) ,"//客户端id
                        + COLUMN_TRADE_ID + " VARCHAR(10) ,"
                        + COLUMN_POST_PHOTO + " VARCHAR(10) ,"//帖子图片路径
                        + COLUMN_EXPEND_X1 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X2 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X3 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X4 + " VARCHAR(10) ,"
                        + COLUMN_EXPEND_X5 + " VARCHAR(10) ,"
                        + COLUMN_POST_TIME + " VARCHAR(10) )";

    }

}
