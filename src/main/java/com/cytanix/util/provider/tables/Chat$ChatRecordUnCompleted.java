package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Chat$ChatRecordUnCompleted implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatRecordUnCompleted";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "ChatRecordUnCompleted";
	
	public static final String PARENT = "parent";
	public static final String PARENT_ID = "parent_id";

	/**
	 * Neither column has a default or a foreign key, so a row may keep pointing at a parent that
	 * no longer exists.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PARENT + " VARCHAR(64)," 
			+ PARENT_ID + " INTEGER"
			+ ");";
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
