package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for LookHistory. Every column but _id is INTEGER, with date and time kept
 * in separate columns.
 */
public final  class WorkChats$LookHistory implements BaseColumns  {

    public static final String TABLE_NAME = "LookHistory";
    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
    public static final String MESSAGE_CODE = "messageCode";
    /**
     * The column is named _group because GROUP is an SQL keyword.
     */
    public static final String GROUP = "_group";//消息组--消息分类

    public static final String DEPT = "dept";

    public static final String TEAM = "team";

    public static final String DATE = "date";

    public static final String TIME = "time";

    public static final String BACTION = "bAction";

    public static final String lCODE = "lCode";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            MESSAGE_CODE + " INTEGER , " +
            GROUP + " INTEGER , " +
            DEPT + " INTEGER , " +
            TEAM + " INTEGER , " +
            DATE + " INTEGER , " +
            TIME + " INTEGER , " +
            BACTION + " INTEGER , " +
            lCODE + " INTEGER); ";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
