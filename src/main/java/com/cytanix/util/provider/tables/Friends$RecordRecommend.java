package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/*
 * 推荐信息
 */
public final class Friends$RecordRecommend implements BaseColumns {
    public static final String TABLE_NAME = "RecordRecommend";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String CODE = "lCode";
    public static final String NAME = "strName";
    public static final String INFO = "strInfo";
    public static final String FLAG = "iFlag"; //1,推荐，2，商圈(掌柜洽谈楼等，使用额外信息)
    /**
     * No default, so hasRead stays NULL until written, and a filter such as hasRead = 0 will not
     * match those rows.
     */
    public static final String READ = "hasRead";

    /**
     * lCode is UNIQUE, so there is one recommendation row per code.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + NAME
            + " VARCHAR," + INFO + " VARCHAR," + FLAG + " INTEGER," + READ + " INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
