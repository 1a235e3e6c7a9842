package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Chat$FriendMessage implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/FriendMessage";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	public static final String TABLE_NAME = "FriendMessage";

	public static final String MSG_CODE = "msgCode";
	public static final String SENDER_CODE = "senderCode";
	public static final String SESSION = "session";
	/**
	 * The leading underscore lets GROUP, an SQL keyword, serve as a column name without quoting.
	 */
	public static final String GROUP = "_group";
	public static final String MSG_TYPE = "msgType";
	public static final String STATE = "state";
	public static final String BELONG = "belong";
	public static final String ISNEW = "isNew";
	public static final String MSG_TITLE = "msgtitle";
	public static final String CONTENT = "content";
	public static final String DATE = "date";
	public static final String DATAARRAY = "dataArray";

	/**
	 * state defaults to 3, unlike every other numeric column here. dataArray has no default and is
	 * NULL when omitted.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MSG_CODE + " INTEGER DEFAULT 0,"
			+ SENDER_CODE + " INTEGER DEFAULT 0,"
			+ SESSION + " INTEGER DEFAULT 0,"
			+ GROUP + " INTEGER DEFAULT 0,"
			+ MSG_TYPE + " INTEGER DEFAULT 0,"
			+ STATE + " INTEGER DEFAULT 3,"
			+ BELONG + " INTEGER DEFAULT 0,"
			+ ISNEW + " INTEGER DEFAULT 0,"
			+ MSG_TITLE + " VARCHAR(512) DEFAULT '',"
			+ CONTENT + " VARCHAR(1024) DEFAULT '',"  
			+ DATE + " DATE DEFAULT '',"
			+ DATAARRAY + " BLOB"
			+ ");";
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
