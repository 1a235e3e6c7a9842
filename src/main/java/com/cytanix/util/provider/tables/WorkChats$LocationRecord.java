package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for LocationRecord. bssid is not unique, so one network can have several
 * rows.
 */
public final  class WorkChats$LocationRecord implements BaseColumns {

    public static final String TABLE_NAME = "LocationRecord";
    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
    public static final Uri CONTENT_URI =
            Uri.parse(CONTENT_URI_STRING);
    public static final String BSSID = "bssid";

    /**
     * Declared INTEGER, as is latitude. SQLite keeps a value with a fraction as REAL instead of
     * truncating it, and stores a whole-number value as INTEGER.
     */
    public static final String LONGITUDE = "longitude";

    public static final String LATITUDE = "latitude";

    public static final String ADDRESS = "address";

    public static final String PROVINCE = "province";

    public static final String DISTRICT = "district";

    public static final String CITY = "city";

    public static final String LOCATIONTIME = "locationTime";

    public static final String OUTLINETIME = "outLineTime";

    /**
     * No default, so a new row's useCount is null, and useCount + 1 stays null until the column is
     * set.
     */
    public static final String USECOUNT = "useCount";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +" (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            BSSID + " VARCHAR , " +
            LONGITUDE + " INTEGER , " +
            LATITUDE + " INTEGER , " +
            ADDRESS + " VARCHAR , " +
            PROVINCE + " VARCHAR , " +
            DISTRICT + " VARCHAR , " +
            CITY + " VARCHAR , " +
            LOCATIONTIME + " INTEGER , " +
            OUTLINETIME + " INTEGER , " +
            USECOUNT + " INTEGER " +
            "); ";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
