package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for the Addiction table; _id comes from BaseColumns.
 */
public final  class WorkChats$Addiction implements BaseColumns {

    public static final String TABLE_NAME = "Addiction";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse(CONTENT_URI_STRING);

    public static final String STATE = "state";

    public static final String TYPE = "type";

    public static final String TIME = "time";

    /**
     * IF NOT EXISTS makes this do nothing on an existing table, so a schema change here reaches an
     * old database only after DROP_TABLE.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            STATE + " INTEGER , " +
            TYPE + " VARCHAR(64) DEFAULT '' , "+
            TIME + " INTEGER);";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
