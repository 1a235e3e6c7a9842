package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 定位信息
 */
public final class Friends$MyCity implements BaseColumns {
    public static final String TABLE_NAME = "MyCity";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String ID = "iID";
    public static final String REALCODE = "iRealCode";
    public static final String RELATECODE = "iRelateCode";
    public static final String R1 = "iR1";
    public static final String BAIYUCODE = "lBaiyuCode";
    public static final String TITLE = "lTitle";
    public static final String DEPUTYTITLE = "lDeputyTitle";
    public static final String FLYINGCODE = "lFlyingCode";
    public static final String SORT = "iSort";
    public static final String R2 = "iR2";
    public static final String NAME = "strName";

    /**
     * No column here is UNIQUE, so repeated inserts of the same iID add duplicate rows rather than
     * failing. strName is the only text column; the l-prefixed codes are INTEGER too.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + ID + " INTEGER," + REALCODE + " INTEGER,"
            + RELATECODE + " INTEGER," + R1 + " INTEGER," + BAIYUCODE + " INTEGER," + TITLE
            + " INTEGER," + DEPUTYTITLE + " INTEGER," + FLYINGCODE + " INTEGER," + SORT
            + " INTEGER," + R2 + " INTEGER," + NAME + " VARCHAR);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
