package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用户名称
 */

public final class Friends$Player implements BaseColumns {
    public static final String TABLE_NAME = "Player";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    /**
     * Lowercase lcode; SQLite matches column names case-insensitively, so lCode in a query also
     * resolves.
     */
    public static final String CODE = "lcode";
    public static final String NICKNAME = "strNickName";
    public static final String SIGNNAME = "strSignName";
    public static final String SEX = "bSex";
    public static final String NATION = "bNation";
    /**
     * The column is named bPrivince, not bProvince as in MyInfo; use this constant rather than
     * typing the name.
     */
    public static final String PROVINCE = "bPrivince";
    public static final String CITY = "sCity";
    public static final String LEVEL = "iLevel";
    public static final String PRICE = "iPrice";
    public static final String VESTID = "strVestID";
    public static final String CYCLETIME = "iCycleTime";
    public static final String CYCLESUBTIME = "iCycleSubTime";
    public static final String ICONFLAG = "iIConFlag";

    public static final String UPDATEFLAG = "bUpdateFlag";
    public static final String CYCLETOUCHTIME = "iCycleTouchTime";
    public static final String THUMBNAME = "strThumbName";        //这张隐私头像小图片

    public static final String SYMBOL_GENERALARRAY = "symbol_generalArray";
    public static final String SYMBOL_DETAILARRAY = "symbol_detailArray";

    public static final String REGISTERTIME = "iRegisterTime";            //注册时间

    /**
     * lcode is UNIQUE, and the two symbol arrays are the only BLOB columns. strThumbName comes
     * before iCycleTouchTime here, the reverse of the declarations, so read cursors by name.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + NICKNAME
            + " VARCHAR," + SIGNNAME + " VARCHAR," + SEX + " INTEGER," + NATION + " INTEGER,"
            + PROVINCE + " INTEGER," + CITY + " INTEGER," + LEVEL + " INTEGER," + PRICE
            + " INTEGER," + VESTID + " VARCHAR," + CYCLETIME + " INTEGER," + CYCLESUBTIME
            + " INTEGER," + ICONFLAG + " INTEGER," + UPDATEFLAG + " INTEGER," + THUMBNAME
            + " VARCHAR," + CYCLETOUCHTIME + " INTEGER," + SYMBOL_GENERALARRAY + " BLOB,"
            + SYMBOL_DETAILARRAY + " BLOB," + REGISTERTIME + " INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    /**
     * IF NOT EXISTS lets this run on every open without error.
     */
    public static final String CREATE_INDEX_PLAYER_CODE = "CREATE INDEX IF NOT EXISTS idx_playercode ON "
            + TABLE_NAME + "(" + CODE + ")";
}
