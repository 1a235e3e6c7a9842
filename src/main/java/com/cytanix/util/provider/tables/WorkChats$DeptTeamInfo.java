package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final  class WorkChats$DeptTeamInfo implements BaseColumns {

    public static final String TABLE_NAME = "DeptTeamInfo";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse(CONTENT_URI_STRING);

    public static final String LENTITYCODE = "lEntityCode";

    /**
     * INTEGER here, while Addiction keeps its type column as text defaulting to ''.
     */
    public static final String TYPE = "type";

    public static final String TIME = "time";

    /**
     * No column has a default, so any column left out of an insert reads as null.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            LENTITYCODE + " INTEGER , " +
            TYPE + " INTEGER, "+
            TIME + " INTEGER);";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
