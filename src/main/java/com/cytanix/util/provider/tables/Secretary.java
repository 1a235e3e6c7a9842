/*
 * Holds the schema for two settings tables, MessageReminder and RecordSecretary, served under one
 * authority and told apart by the table-name path segment. Each nested class supplies column
 * constants, a CREATE statement built from them, a DROP statement and its content URI.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 工作秘书
 */
public class Secretary {

    /**
     * Shared by both nested tables; each CONTENT_URI appends its own TABLE_NAME to it.
     */
    public static final String AUTHORITY = "com.cytanix.util.provider.tables.Secretary";
    public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

    public static final class MessageReminder implements BaseColumns {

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
         * Every column other than _id has DEFAULT 0, so an insert that names only some columns
         * leaves the rest at 0 rather than NULL. For example, inserting just sound = 1 yields a
         * row with notifycation 0 and vibrate 0.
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

        public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + Secretary.AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_URI_STRING = "content://" + Secretary.AUTHORITY + "/" + TABLE_NAME;
    }

    /**
     * 工作秘书
     */
    public static final class RecordSecretary implements BaseColumns {

        /** 表名 */
        public static final String TABLE_NAME = "RecordSecretary";

        public static final String ITYPE = "iType";
        public static final String BWORK = "bWork";
        public static final String BWORK_TIMER = "bWork_Timer";
        public static final String BCLEAN_AUTO_7 = "bClean_Auto_7";
        public static final String BCLEAN_MENU_1 = "bClean_Menu_1";
        public static final String ICLEANTIME = "iCleanTime";
        public static final String BMUSIC_4 = "bMusic_4";
        /**
         * The stored column name is bAlarm_2, so SQL written by hand must use that text and not
         * the constant's name.
         */
        public static final String BALARM = "bAlarm_2";
        public static final String BSIGHT_1 = "bSight_1";
        public static final String BWIFI_1 = "bWifi_1";

        /**
         * No column here has a default, so a column left out of an insert is NULL, unlike
         * MessageReminder, where missing columns become 0.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ITYPE + " INTEGER  ,"						// 状态属性
                + BWORK +" INTEGER,"						// 是否在工作状态
                + BWORK_TIMER + " INTEGER,"					// 是否是手动设置的工作状态
                + BCLEAN_AUTO_7 + " INTEGER,"
                + BCLEAN_MENU_1 + " INTEGER,"
                + ICLEANTIME + " INTEGER,"
                + BMUSIC_4 + " INTEGER,"
                + BALARM + " INTEGER,"						// 告警
                + BSIGHT_1 + " INTEGER,"
                + BWIFI_1 + " INTEGER"						// wifi 开关
                + ");";

        /**
         * Drops only RecordSecretary; MessageReminder has its own DROP statement and stays intact.
         */
        public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + Secretary.AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_URI_STRING = "content://" + Secretary.AUTHORITY + "/" + TABLE_NAME;
    }
}
