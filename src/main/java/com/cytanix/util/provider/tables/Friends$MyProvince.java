package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Friends$MyProvince implements BaseColumns {
    public static final String TABLE_NAME = "MyProvince";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String PROVINCECODE = "iProvinceCode";
    public static final String NATIONCODE = "iNationCode";
    public static final String SORT = "sort";
    public static final String ID = "iID";
    public static final String NAME = "name";

    /**
     * Nothing here is UNIQUE, so inserting the same iProvinceCode twice keeps both rows. A caller
     * that wants one row per code must update or clear existing rows itself.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
            + PROVINCECODE + " INTEGER,"
            + NATIONCODE + " INTEGER,"
            + SORT + " INTEGER,"
            + ID + " INTEGER," 
            + NAME + " VARCHAR);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
