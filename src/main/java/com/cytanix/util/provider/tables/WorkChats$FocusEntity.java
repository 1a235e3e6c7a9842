package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Pairs of follower and followed entity codes. The pair has no unique constraint, so inserting the
 * same pair twice gives two rows.
 */
public final  class WorkChats$FocusEntity implements BaseColumns {

    public final static String TABLE_NAME = "FocusEntity";

    public final static String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public final static Uri CONTENT_URI =
            Uri.parse(CONTENT_URI_STRING);

    public static final String lENTITYCODE = "lEntityCode";// 关注者实体码

    public static final String FOCUSCODE = "focusCode";// 关注的公司实体码

    public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            lENTITYCODE + " INTEGER , " +
            FOCUSCODE + " INTEGER); ";

    public final static String DROP_TABLE = "drop table if exists " + TABLE_NAME;

}
