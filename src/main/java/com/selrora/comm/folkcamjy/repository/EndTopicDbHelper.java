/*
 * Opens end_topic.db through SQLiteOpenHelper and creates the endtopic table the first time the
 * file is made.
 */
package com.selrora.comm.folkcamjy.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>Description  : Database Helper.</p>
 */
public class EndTopicDbHelper extends SQLiteOpenHelper
{
    public EndTopicDbHelper(Context context)
    {
        super(context, EndTopicContract.DB_NAME, null, EndTopicContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(EndTopicContract.EndTopicTable.CREATE_ENDTOPIC_SQL);
    }

    /**
     * Empty, so raising DB_VERSION leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
