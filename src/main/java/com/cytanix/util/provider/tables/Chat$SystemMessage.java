package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Same columns as FriendMessage without state, belong, isNew and dataArray. Shared constants map
 * to the same stored names.
 */
public final class Chat$SystemMessage implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/SystemMessage";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	public static final String TABLE_NAME = "SystemMessage";

	public static final String MSG_CODE = "msgCode";
	public static final String SENDER_CODE = "senderCode";
	public static final String SESSION = "session";
	public static final String GROUP = "_group";
	public static final String MSG_TYPE = "msgType";
	public static final String MSG_TITLE = "msgtitle";
	public static final String CONTENT = "content";
	public static final String DATE = "date";

	/**
	 * date defaults to '' rather than NULL, so an empty check must test for the empty string.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MSG_CODE + " INTEGER DEFAULT 0,"
			+ SENDER_CODE + " INTEGER DEFAULT 0,"
			+ SESSION + " INTEGER DEFAULT 0,"
			+ GROUP + " INTEGER DEFAULT 0,"
			+ MSG_TYPE + " INTEGER DEFAULT 0,"
			+ MSG_TITLE + " VARCHAR(512) DEFAULT '',"
			+ CONTENT + " VARCHAR(1024) DEFAULT '',"
			+ DATE + " DATE DEFAULT ''"
			+ ");";
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
