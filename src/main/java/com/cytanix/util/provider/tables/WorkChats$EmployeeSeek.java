package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for EmployeeSeek. No column is unique, so the same lCode can appear on
 * several rows.
 */
public final  class WorkChats$EmployeeSeek implements BaseColumns {

    public static final String TABLE_NAME = "EmployeeSeek";
    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse( CONTENT_URI_STRING);
    public static final String CODE = "lCode";//编码

    public static final String ROOM = "lRoom";//房间码

    public static final String ID = "iID";//0 or 1 未知

    public static final String INDEX = "iIndex"; //索引

    public static final String DEPARTMENT = "bDepartment";//部门

    public static final String TEAM = "bTeam";//小组

    public static final String ROLE = "bRole";//职位

    /**
     * SQLite does not enforce the 512 length, so a longer name is stored whole.
     */
    public static final String NAME = "name";//名称

    public static final String LASTTIME = "iLastTime";//最近加入时间或者更新时间

    /**
     * INTEGER here, though ConsumerWork declares its reserver column as BLOB.
     */
    public static final String RESERVER = "reserver";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            CODE + " INTEGER," +
            ROOM + " INTEGER," +
            ID + " INTEGER," +
            INDEX + " INTEGER," +
            DEPARTMENT + " INTEGER," +
            TEAM + " INTEGER," +
            ROLE + " INTEGER," +
            NAME + " VARCHAR(512)," +
            LASTTIME + " INTEGER," +
            RESERVER + " INTEGER" +
            ");";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
