package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for WorkerBookN. No column is unique, so the same entityCode and menberCode
 * pair can repeat.
 */
public final  class WorkChats$WorkerBookN implements BaseColumns {

    public static final String TABLE_NAME = "WorkerBookN";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
    public static final String ENTITYCODE = "entityCode";//所属这个实体的编码

    /**
     * The column is spelled menberCode, and menberName follows the same spelling; queries must use
     * these names.
     */
    public static final String MENBERCODE = "menberCode";//管理员实体编码

    /**
     * Stored as INTEGER.
     */
    public static final String DEPTCODE = "deptCode";//部门名称 默认方案

    public static final String WATACODE = "wataCode";//考勤类型编码

    public static final String PRIVATE = "private";//管理员管理范围

    public static final String AREA = "area";//管理范围

    public static final String IFOCUS = "iFocus";

    /**
     * The constant is BOOKLEAVEL, but the column it names is bookLevel.
     */
    public static final String BOOKLEAVEL = "bookLevel";

    public static final String PHONE = "phone";

    public static final String UPTIME = "upTime";

    public static final String MENBERNAME = "menberName";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            ENTITYCODE + " INTEGER , " +
            MENBERCODE + " INTEGER , " +
            DEPTCODE + " INTEGER , " +
            WATACODE + " INTEGER , " +
            PRIVATE + " INTEGER , " +
            AREA + " INTEGER , " +
            IFOCUS + " INTEGER , " +
            BOOKLEAVEL + " INTEGER , " +
            PHONE + " INTEGER , " +
            UPTIME + " INTEGER, "+
            MENBERNAME + " VARCHAR " +
            "); ";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

}
