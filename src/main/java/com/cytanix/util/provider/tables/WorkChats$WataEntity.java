package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for WataEntity. No column is unique, so one employee can have several rows.
 */
public final  class WorkChats$WataEntity implements BaseColumns {

    public static final String TABLE_NAME = "WataEntity";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String ENTITYCODE = "entityCode";//所属这个实体的编码

    public static final String WATACODE = "wataCode";//工作轨迹的编码

    public static final String WATACLASS = "wataClass";//正式编制或者试用期
    /**
     * The column is named _group because GROUP is an SQL keyword.
     */
    public static final String GROUP = "_group";//消息组--消息分类

    public static final String EMPLOYEE = "employee";//员工编码

    public static final String JOINTIME = "joinTime";//加入时间

    public static final String WATANAME = "wataName";//职位名称

    /**
     * Stored as INTEGER.
     */
    public static final String DEPTCODE = "deptCode";//部门名称

    /**
     * The column is spelled crateDate. Existing tables carry that name, so changing the string
     * breaks reads on them.
     */
    public static final String CREATEDATE = "crateDate";//创建时间

    public static final String UPDATEDATE = "updateDate";//更新名片时间

    public static final String EMPLOYEENUM = "employeeNum";//工号

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            ENTITYCODE + " INTEGER , " +
            WATACODE + " INTEGER , " +
            WATACLASS + " INTEGER , " +
            GROUP + " INTEGER , " +
            EMPLOYEE + " INTEGER , " +
            JOINTIME + " INTEGER , " +
            WATANAME + " VARCHAR , " +
            DEPTCODE + " INTEGER , " +
            CREATEDATE + " INTEGER , " +
            UPDATEDATE + " INTEGER , " +
            EMPLOYEENUM + " INTEGER " +
            "); ";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
