package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Chat$ChatExceptionMsg implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatExceptionMsg";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "ChatExceptionMsg";

	public static final String MESSAGE_CODE = "msgCode";
	public static final String SESSION = "session";
	public static final String SENDER_CODE = "senderCode";
	public static final String GROUP_CODE = "groupCode";
	public static final String DATE = "date";
	public static final String READ = "read";
	public static final String EXCEPTION = "exception";

	/**
	 * date defaults to the empty string, not NULL, so an unset row compares and sorts as text.
	 * SQLite does not enforce the 512 limit on exception.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER DEFAULT 0, "
			+ SESSION + " INTEGER DEFAULT 0, "
			+ SENDER_CODE + " INTEGER DEFAULT 0, "
			+ GROUP_CODE + " INTEGER DEFAULT 0, "
			+ DATE + " DATE DEFAULT '', "
			+ READ + " INTEGER DEFAULT 0, "
			+ EXCEPTION + " VARCHAR(512) DEFAULT '');";
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
