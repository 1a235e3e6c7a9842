package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 目录
 */
public final class Stores$HaochangDir implements BaseColumns {
    
    /** 表名 */
    public static final String TABLE_NAME = "HaochangDir";

    public static final String NAME = "name";
    public static final String ICON_RES = "icon_res";
    public static final String COUNT = "count";
    public static final String RESERVER = "reserver";
    public static final String TYPE = "type";
    
    /** 插入好场时计数加一的触发器 */
    public static final String TRIGGER_HAOCHANG_INSERT = "trigger_haochang_insert";
    /** 删除好场时计数减一的触发器 */
    public static final String TRIGGER_HAOCHANG_DEL = "trigger_haochang_del";

    /**
     * SQLite ignores the 128 length, so longer names are stored whole. count starts at 0 and is
     * kept by the triggers below.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + ICON_RES + " INTEGER,"					// 图标
            + NAME + " VARCHAR(128),"					// 好场名称
            + TYPE + " INTEGER,"						// 类型
            + COUNT + " INTEGER DEFAULT 0,"				// 个数
            + RESERVER + "  VARCHAR(128) DEFAULT ''"
            + ");";
    /**
     * RecordStore must already exist when this runs, since SQLite rejects a trigger on a missing
     * table. Each inserted row adds 1 to the row whose type equals its bType; if no row matches,
     * nothing changes.
     */
    public static final String CREATE_TRIGGER_HAOCHANG_INSERT = "CREATE TRIGGER IF NOT EXISTS " + TRIGGER_HAOCHANG_INSERT + " AFTER INSERT ON " + Stores$RecordStore.TABLE_NAME + " "
            + " BEGIN "
            + " UPDATE " + TABLE_NAME + " SET " + COUNT + " = " + COUNT + "+" + 1 + " WHERE " + TYPE + "= NEW." + Stores$RecordStore.TYPE + " ;"
            + " END;";
    /**
     * Runs once per deleted row: deleting three RecordStore rows of bType 2 lowers count for type
     * 2 by 3. Updating bType fires neither trigger.
     */
    public static final String CREATE_TRIGGER_HAOCHANG_DEL = "CREATE TRIGGER IF NOT EXISTS " + TRIGGER_HAOCHANG_DEL + " AFTER DELETE ON " + Stores$RecordStore.TABLE_NAME + " "
            + " BEGIN "
            + " UPDATE " + TABLE_NAME + " SET " + COUNT + " = " + COUNT + "-" + 1 + " WHERE " + TYPE + "= OLD." + Stores$RecordStore.TYPE + " ;"
            + " END;";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    
    public static final Uri CONTENT_URI = Uri.parse("content://" + Stores.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_URI_STRING = "content://" + Stores.AUTHORITY + "/" + TABLE_NAME;
}
