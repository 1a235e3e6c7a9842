package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 联系人列表，包括明友，普通好友，黑名单，被屏蔽好友
 */
public final class Friends$MyContact implements BaseColumns {
    public static final String TABLE_NAME = "MyContact";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String SINDEX = "sIndex"; //索引
    public static final String BMODE = "bMode"; //好友或黑名单
    public static final String BFRIEND = "bFriend";//明友或普通好友
    public static final String STRNAME = "strName";//名字
    public static final String STRPHONE = "strPhone"; //电话
    public static final String LETTER = "strLetter";//拼音首尾
    /**
     * Lowercase lcode, unlike lCode elsewhere; SQLite matches column names case-insensitively.
     */
    public static final String LCODE = "lcode";
    public static final String VERSION = "version";
    public static final String READ = "iRead";
    public static final String IDELETE = "idelete";

    /**
     * bFriend defaults to -2 and iRead to 0 when an insert omits them, and other columns read back
     * as NULL. No column is UNIQUE, so the same lcode can appear on several rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," 
            + SINDEX + " INTEGER  ," 
            + BMODE + " INTEGER,"
            + BFRIEND + " INTEGER default -2,"
            + STRPHONE + " VARCHAR,"
            + STRNAME + " VARCHAR ," 
            + LETTER + " VARCHAR ," 
            + LCODE + " INTEGER ,"
            + VERSION + " INTEGER ," 
            + READ + " INTEGER default 0,"
            + IDELETE + " INTEGER );";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
