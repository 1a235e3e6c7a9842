package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Paper$YubaoMessage implements BaseColumns {

	public static final String TABLE_NAME = "YubaoMessage";

	public static final String SENDER_CODE = "lSenderCode";

	public static final String MESSAGE_CODE = "lMessageCode";

	public static final String DATE = "strDate";

	public static final String TITLE = "strTitle";

	public static final String CONTENT = "strContent";

	public static final String FAN = "iFan";

	public static final String LIST = "iList";

	public static final String TYPE = "iType";

	public static final String SESSION = "session";

	public static final String GROUP = "_group";

	public static final String CHATTYPE = "chatType";

	public static final String WAIT_READ = "iWaitRead";

	public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "YubaoMessage";

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	/**
	 * lSenderCode is UNIQUE, so the table holds at most one row per sender. A second insert for
	 * that sender conflicts. SQLite gives the DATE type numeric affinity, so strDate values that
	 * look like numbers are stored as numbers.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SENDER_CODE + " INTEGER UNIQUE," + MESSAGE_CODE + " INTEGER," + DATE + " DATE," + TITLE + " VARCHAR," + CONTENT + " VARCHAR," + FAN
			+ " INTEGER," + LIST + " INTEGER," + TYPE + " INTEGER," + SESSION + " INTEGER," + GROUP + " INTEGER," + CHATTYPE + " INTEGER," + WAIT_READ
			+ " INTEGER" + ");";

	/**
	 * Dropping removes every stored message row.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
