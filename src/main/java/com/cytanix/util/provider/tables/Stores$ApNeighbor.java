package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Stores$ApNeighbor implements BaseColumns {

    /** 表名 */
    public static final String TABLE_NAME = "ApNeighbor";

    public static final String CODE = "lCode";
    public static final String TYPE = "bType";
    public static final String NAME = "strName";

    /**
     * lCode is UNIQUE: a plain insert of an existing code fails, and SQLiteDatabase.insert returns
     * -1, unless a conflict algorithm such as REPLACE is given.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CODE + " INTEGER UNIQUE,"
            + TYPE + " INTEGER,"
            + NAME + " VARCHAR"
            + ");";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    /** 内容提供者的入口 */
    public static final Uri CONTENT_URI = Uri.parse("content://"+Stores.AUTHORITY+"/"+TABLE_NAME);
    public static final String CONTENT_URI_STRING = "content://"+Stores.AUTHORITY+"/"+TABLE_NAME;
}
