package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for SignCardStatistics. CREATE_TABLE lists the columns in a different order
 * from the constants here, so read cursor columns by name, not by position.
 */
public final  class WorkChats$SignCardStatistics implements BaseColumns  {
    public static final String TABLE_NAME = "SignCardStatistics";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String MESSAGE_CODE = "messageCode";

    public static final String GROUP = "_group";//消息组--消息分类

    public static final String SENDER_CODE = "senderCode";

    public static final String SESSION = "session";// 会话

    /**
     * Declared DATE, which SQLite gives NUMERIC affinity.
     */
    public static final String DATE = "date";

    public static final String LINKCODE = "linkcode";//标记圈成员

    public static final String ACTION = "action";

    public static final String LASTCODE = "lastCode";

    /**
     * Defaults to 0, so count = count + 1 works on a new row; if it were null, the sum would stay
     * null.
     */
    public static final String COUNT = "count";

    public static final String DATETYPE = "dateType";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            MESSAGE_CODE + " INTEGER ," +
            SENDER_CODE + " INTEGER," +
            SESSION + " INTEGER," +
            GROUP + " INTEGER," +
            DATE + " DATE ," +
            LINKCODE + " INTEGER ," +
            LASTCODE + " INTEGER ," +
            ACTION + " VARCHAR , " +
            DATETYPE + " INTEGER , " +
            COUNT + " INTEGER DEFAULT 0 " +
            " );";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
