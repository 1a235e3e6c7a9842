package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class Paper$PaperChat implements BaseColumns {

	public static final String TABLE_NAME = "PaperChat";

	public static final String MESSAGE_CODE = "messageCode";

	public static final String CHATRESERVE = "reserve";

	public static final String CHATRESERVE2 = "reserve2";

	public static final String CHATTYPE = "type";

	public static final String CHATSTATE = "state";

	public static final String CHATSENDERCODE = "senderCode";

	public static final String CHATRECEIVERCODE = "receiverCode";

	public static final String CHATCHATTYPE = "chatType";

	public static final String CHATSEND = "isSend";

	public static final String CHATTITLE = "title";

	public static final String CHATCONTENT = "content";

	public static final String CHATDATE = "date";

	public static final String CHATSIZE = "size";

	/**
	 * The underscore keeps the column name off the SQL keyword GROUP, which would otherwise need
	 * quoting.
	 */
	public static final String CHATGROUP = "_group";

	public static final String CHATSESSION = "session";

	public static final String MSGPROGRESS = "msgProgress";

	public static final String DEALT_LEN = "dealtLen";

	public static final String IS_RAW = "isRaw";

	public static final String DESCRIPTION = "description";

	public static final String DURATION = "duration";

	public static final String LONGITUDE = "longitude";

	public static final String LATITUDE = "latitude";

	public static final String CHATPAPER = "isPaper";

	public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "PaperChat";

	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	/**
	 * When an insert leaves a column out, state defaults to -9, the size, progress and location
	 * columns default to 0, and description defaults to an empty string. The date column is
	 * VARCHAR, so ORDER BY on it compares text, not time. messageCode is not unique.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER," + CHATTYPE + " INTEGER," + CHATSEND + " INTEGER," + CHATRESERVE + " INTEGER," + CHATRESERVE2 + " VARCHAR,"
			+ CHATSTATE + " INTEGER DEFAULT -9," + CHATRECEIVERCODE + " INTEGER," + CHATSENDERCODE + " INTEGER," + CHATGROUP + " INTEGER,"
			+ CHATSESSION + " INTEGER," + CHATTITLE + " VARCHAR," + CHATCONTENT + " VARCHAR," + CHATDATE + " VARCHAR," + CHATCHATTYPE + " INTEGER,"
			+ DESCRIPTION + " VARCHAR DEFAULT '',"
			+ CHATSIZE + " INTEGER DEFAULT 0," + DURATION + " INTEGER DEFAULT 0," + LONGITUDE + " INTEGER DEFAULT 0," + LATITUDE
			+ " INTEGER DEFAULT 0," + MSGPROGRESS + " INTEGER DEFAULT 0," + DEALT_LEN + " INTEGER DEFAULT 0," + IS_RAW +" INTEGER DEFAULT 0,"
			+ CHATPAPER + " INTEGER );";

	/**
	 * Dropping removes all stored chat rows.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
