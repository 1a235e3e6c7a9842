package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 排行信息
 */
public final class Friends$RankWaterHistory implements BaseColumns {
    public static final String TABLE_NAME = "RankWaterHistory";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String TIME = "lTime";
    public static final String DATA = "dataArray";
    public static final String SUM = "lSum";

    /**
     * lTime is UNIQUE, so each time value has one row. dataArray holds raw bytes and lSum an
     * INTEGER.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + TIME + " INTEGER UNIQUE," + DATA
            + " BLOB," 
            + SUM + " INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
