package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Chat$ChatEditText implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatEditText";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "ChatEditText";

	public static final String CODE = "code";
	public static final String PRIVATE_CODE = "privateCode";
	public static final String EDIT_TEXT = "editText";

	/**
	 * code has no default, so a row inserted without it stores NULL. privateCode defaults to 0,
	 * the single and group chat case.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CODE + " INTEGER ," //单聊传对方code，群聊传群号，嵌套群组传嵌套群code
			+ PRIVATE_CODE + " INTEGER DEFAULT 0," //单聊 or 群聊 传0，嵌套群组传群主code
			+ EDIT_TEXT + " TEXT);";
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
