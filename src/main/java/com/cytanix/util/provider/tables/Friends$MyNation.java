package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Friends$MyNation implements BaseColumns {
    public static final String TABLE_NAME = "MyNation";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    /**
     * Column names here are plain lowercase, unlike the prefixed names in the other tables.
     */
    public static final String CODE = "code";
    public static final String SORT = "sort";
    public static final String NAME = "name";

    /**
     * code is UNIQUE, giving one row per code; a duplicate plain insert fails.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + SORT
            + " INTEGER," + NAME + " VARCHAR);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
