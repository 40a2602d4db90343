/*
 * Opens push.db and creates the pushlist and im_push_table tables at version 3; on upgrade it adds
 * im_push_table to files that lack it.
 */
package com.selrora.comm.folkcamjy.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>Description  : Database Helper.</p>
 */
public class PushDbHelper extends SQLiteOpenHelper
{
    public PushDbHelper(Context context)
    {
        super(context, PushContract.DB_NAME, null, PushContract.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(PushContract.PushTables.CREATE_PUSHLIST_SQL);
        db.execSQL(PushContract.PushTables.CREATE_IM_PUSH_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The regex turns a leading CREATE TABLE, in any case and spacing, into CREATE TABLE IF
        // NOT EXISTS unless IF already follows, so an older file that already has im_push_table is
        // left untouched.
        db.execSQL(PushContract.PushTables.CREATE_IM_PUSH_SQL.replaceFirst(
                "(?i)^\\s*CREATE\\s++TABLE\\s++(?!IF\\s)", "CREATE TABLE IF NOT EXISTS "));
    }
}
