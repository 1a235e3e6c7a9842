package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Chat$TopDisplay implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/TopDisplay";
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
    
    public static final String TABLE_NAME = "TopDisplay";

	public static final String SENDER_CODE = "senderCode";
	public static final String SESSION = "session";
	public static final String GROUP = "_group";
	public static final String DATE = "date";
	/**
	 * Underscored for the same reason as _group: ORDER is an SQL keyword.
	 */
	public static final String ORDER = "_order";//顺序

    /**
     * Only _order has a default. Every other column is NULL when omitted on insert.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ SENDER_CODE + " INTEGER,"
    		+ SESSION + " INTEGER,"
    		+ GROUP + " INTEGER,"
    		+ DATE + " DATE,"
    		+ ORDER + " INTEGER DEFAULT 0"
    		+ ");";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
