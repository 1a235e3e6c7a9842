package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Secretary$MessageReminder implements BaseColumns {

    /** 表名 */
    public static final String TABLE_NAME = "MessageReminder";

    /** 消息免打扰 */
    public static final String ACCOUNT = "account";
    /** 消息提示 */
    public static final String NOTIFYCATION = "notifycation";
    /** 声音提醒 */
    public static final String SOUND = "sound";
    /** 震动提醒 */
    public static final String VIBRATE = "vibrate";
    /** 选中的免打扰时间 */
    public static final String AVOID_HARASSMENT_TIME = "avoidHarassmentTime";
    /** 预留位 */
    public static final String RESERVE = "reserve";

    /**
     * Every column defaults to 0, so a row inserted with only some values set reads 0 for the
     * rest, never NULL.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + ACCOUNT + " INTEGER DEFAULT 0,"					// 消息免打扰
            + NOTIFYCATION + " INTEGER DEFAULT 0,"				// 消息提示 0
            + SOUND + " INTEGER DEFAULT 0,"						// 声音提醒 1
            + VIBRATE + " INTEGER DEFAULT 0,"					// 震动提醒 2
            + AVOID_HARASSMENT_TIME + " INTEGER DEFAULT 0,"		// 选中的免打扰时间 3
            + RESERVE + " INTEGER DEFAULT 0"					// 预留位 4
            + ");";
    
    /**
     * Dropping loses the stored settings; the next CREATE_TABLE gives an empty table, not a row of
     * defaults.
     */
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse("content://" + Secretary.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_URI_STRING = "content://" + Secretary.AUTHORITY + "/" + TABLE_NAME;
}
