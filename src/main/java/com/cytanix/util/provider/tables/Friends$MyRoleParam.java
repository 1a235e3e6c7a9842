package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 系统分配的角色与相应的动作权限
 */
public final class Friends$MyRoleParam implements BaseColumns {
    public static final String TABLE_NAME = "MyRoleParam";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT +TABLE_NAME ;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String RIGHT = "lRight";
    public static final String ATTRIB = "sAttrib";
    public static final String ROLE = "sRole";
    public static final String EXPIREDATE = "iExpireDate";

    /**
     * No UNIQUE column, so each insert adds a row, and replacing the stored set means deleting the
     * existing rows first. All four fields, including lRight, are INTEGER.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT" + "," + RIGHT + " INTEGER," + ATTRIB
            + " INTEGER," + ROLE + " INTEGER," + EXPIREDATE + " INTEGER);";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
