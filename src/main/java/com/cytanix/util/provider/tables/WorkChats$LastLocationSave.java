package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final  class WorkChats$LastLocationSave implements BaseColumns  {

    public static final String TABLE_NAME = "LastLocationSave";

    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String MESSAGECODE = "messageCode";

    /**
     * The column is named _group because GROUP is an SQL keyword.
     */
    public static final String GROUP = "_group";//消息组--消息分类

    public static final String ADDRESS = "address";

    public static final String TIME = "time";

    /**
     * No column has a default, so address and time read null when an insert leaves them out.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            MESSAGECODE + " INTEGER , " +
            GROUP + " INTEGER , " +
            ADDRESS + " VARCHAR , " +
            TIME + " INTEGER ); ";

    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
