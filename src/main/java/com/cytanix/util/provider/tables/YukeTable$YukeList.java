package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YukeTable$YukeList implements BaseColumns {

	public YukeTable$YukeList() {}
	
	public static final String TABLE_NAME = "YukeList";
	
	/**
	 * The constant is SENDERCODE, but the column is "sendCode".
	 */
	public static final String SENDERCODE = "sendCode";
	
	public static final String TITLE = "title";

	public static final String ENTITYCODE = "entityCode";

	/**
	 * scanTime and lastTime are INTEGER here and sort numerically, unlike ScanHistory.lastTime,
	 * which is text.
	 */
	public static final String SCANTIME = "scanTime";
	
	public static final String LASTTIME = "lastTime";
	
	public static final String STARCOUNT = "starCount";
	
	public static final String TALKCOUNT = "talkCount";
	
	public static final String ISREAD = "isRead";

	public static final String ROLE = "role";
	
	/**
	 * Counters and flags default to 0. entityCode is not unique, so several rows per entity are
	 * allowed.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SENDERCODE + " INTEGER ,"
			+ TITLE + " VARCHAR(1024) DEFAULT '',"
            + ENTITYCODE + " INTEGER ,"
            + SCANTIME + " INTEGER ,"
			+ LASTTIME + " INTEGER ,"
			+ STARCOUNT + " INTEGER DEFAULT 0,"
			+ TALKCOUNT + " INTEGER DEFAULT 0 ,"
			+ ISREAD + " INTEGER DEFAULT 0 ,"
			+ ROLE + " INTEGER DEFAULT 0 );";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
	public static final Uri CONTENT_URI = Uri.parse(YukeTable.URI_FORMAT + TABLE_NAME);
	
	public static final String CONTENT_URI_STRING = YukeTable.URI_FORMAT + TABLE_NAME;
}
