package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema for RecordFriend, keyed by lCode, with an extra nickname sub-URI.
 */
public final class Friends$RecordFriend implements BaseColumns {
    public static final String TABLE_NAME = "RecordFriend";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
    public static final String CONTENT_NICKNAME_URI_STRING = CONTENT_URI_STRING + "/nickname";
    public static final Uri CONTENT_NICKNAME = Uri.parse(CONTENT_NICKNAME_URI_STRING);

    /**
     * UNIQUE in CREATE_TABLE, so there is one row per lCode and a duplicate plain insert fails.
     */
    public static final String CODE = "lCode";
    public static final String EXT = "bExt_1";
    public static final String TOKEN = "bToken_7";
    public static final String ACTION = "bAction";
    public static final String CATEGORY = "sCategory_6";//*，明友，黑名单
    public static final String TEMPFRIEND = "sTempFriend_1";//*，转正，临时
    public static final String ACTIVITY = "sActivity_1";
    public static final String FLOAT = "sFloat_1";//*
    public static final String SELL = "sSell_1";
    public static final String RESERVED = "sReserved_4";
    public static final String SOUND = "sSound_1";
    public static final String VIBRATE = "sVibrate_1";
    public static final String LRESERVED = "lReserved";
    public static final String CREATETIME = "iCreateTime";
    public static final String CTRL = "iCtrl";
    public static final String EXCHANGETIME = "iExchangeTime";
    public static final String LASTTIME = "iLastTime";
    public static final String NOTE = "strNote";
    public static final String RECV = "iRecv";
    public static final String SEND = "iSend";
    public static final String JOBTIME = "iJobTime";
    public static final String TOPTIME = "iTopTime";
    public static final String IRESERVED = "iReserved";
    public static final String SELLER = "lSeller";
    public static final String FACENESTINFOLASTTIME = "iFacenestInfoLastTime";
    public static final String NICKNAME = "nickname";
    public static final String PREFIX_LETTER = "prefixLetter";
    public static final String WEIGHT = "iWeight";
    /**
     * The column name is spelled strNotoThumbName; use this constant rather than the literal.
     */
    public static final String NOTETHUMBNAME = "strNotoThumbName"; //有关备注名头像

    public static final String SZTIME = "iSzTime";
    public static final String TEMPTOP = "iTempTop";
    //facenest
    public static final String FRIENDHOT = "iFriendHot";
    //symbolData
    public static final String SYMBOLTYPE = "lSymbolType";
    public static final String SYMBOLDATA = "symbolData";

    /**
     * iTopTime, lSeller and iTempTop default to 0, so rows inserted without them sort and compare
     * as 0 instead of NULL. Column order differs from the declarations (lReserved comes after
     * iExchangeTime, and strNotoThumbName is last), so read cursors by name. symbolData is the
     * only BLOB.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE,"
            + EXT + " INTEGER," + TOKEN + " INTEGER," + ACTION + " INTEGER," + CATEGORY
            + " INTEGER," + TEMPFRIEND + " INTEGER," + ACTIVITY + " INTEGER," + FLOAT
            + " INTEGER," + SELL + " INTEGER," + RESERVED + " INTEGER," + SOUND + " INTEGER,"
            + VIBRATE + " INTEGER," + CREATETIME + " INTEGER," + CTRL + " INTEGER,"
            + EXCHANGETIME + " INTEGER," + LRESERVED + " INTEGER," + LASTTIME + " INTEGER,"
            + NOTE + " VARCHAR," + RECV + " INTEGER," + SEND + " INTEGER," + JOBTIME + " INTEGER,"
            + TOPTIME + " INTEGER default 0," 
            + IRESERVED + " INTEGER," + SELLER + " INTEGER default 0,"
            + FACENESTINFOLASTTIME + " INTEGER," + NICKNAME + " VARCHAR,"
            + PREFIX_LETTER + " VARCHAR," + WEIGHT  + " INTEGER,"
            + SZTIME + " INTEGER," + TEMPTOP + " INTEGER default 0," 
            + FRIENDHOT + " INTEGER,"
            + SYMBOLTYPE + " INTEGER," 
            + SYMBOLDATA + " BLOB," 
            + NOTETHUMBNAME + " VARCHAR);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

}
