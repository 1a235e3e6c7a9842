package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for ConsumerWork. bOn and bLimit are flags kept as INTEGER, since SQLite
 * has no boolean type.
 */
public final  class WorkChats$ConsumerWork implements BaseColumns  {

    public static final String TABLE_NAME = "ConsumerWork";
    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse(CONTENT_URI_STRING);
    public static final String ENTITYCODE = "lEntityCode";// 实体码
    public static final String ROOMCODE = "lRoomCode";// 房间码
    public static final String BIRTHFISH = "iBirthFish";// 创建该项目的鱼
    public static final String ON = "bOn";// 打开/关闭
    public static final String LIMIT = "bLimit";// 只列出当前实体管辖的项目或全部
    /**
     * Stored as BLOB, unlike the INTEGER reserver column in EmployeeSeek.
     */
    public static final String RESERVER = "reserver";// 项目的名字 --是否对国码进行负数操作

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            ENTITYCODE + " INTEGER," +
            ROOMCODE + " INTEGER," +
            BIRTHFISH + " INTEGER," +
            ON + " INTEGER," +
            LIMIT + " INTEGER," +
            RESERVER + " BLOB);";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
