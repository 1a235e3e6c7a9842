package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FaceClientTable$FaceClientChat implements BaseColumns {

	public static final String CONTENT_URI_STRING = FaceClientTable.URI_FORMAT + "FaceClientChat";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "FaceClientChat";

	public static final String MESSAGE_CODE = "messageCode";
	public static final String SENDER_CODE = "senderCode";
	public static final String SESSION = "session";
	/**
	 * The leading underscore keeps this column from being the SQL keyword GROUP, which unquoted
	 * would break both this CREATE statement and any query naming it.
	 */
	public static final String GROUP = "_group";
	public static final String TITLE = "title";
	public static final String NAME = "name";
	public static final String CONTENT = "content";
	public static final String DATE = "date";
	public static final String TYPE = "type";
	public static final String IS_SEND = "isSend";
	/**
	 * STATE defaults to -9, not 0, so a row whose state was never set can be told apart from one
	 * set to 0.
	 */
	public static final String STATE = "state";
	public static final String DURATION = "duration";
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";
	public static final String SIZE = "size";
	public static final String MSG_PROGRESS = "msgProgress";
	public static final String DESCRIPTION = "description";
	public static final String PRIVATE_RECV_CODE = "privateRecvCode";
	public static final String DEALT_LEN = "dealtLen";
	public static final String IS_RAW = "isRaw";
	public static final String IS_ACK = "isAck";
	public static final String IS_ROOM_FREE = "isRoomFree";
	public static final String ACK_CLASS = "ackClass";
	public static final String ACK_INDEX = "ackIndex";
	public static final String RESERVE = "reserve";
	public static final String RESERVE2 = "reserve2";
	
	/**
	 * MESSAGE_CODE is UNIQUE, one row per message. SQLite does not enforce VARCHAR lengths, so
	 * text longer than the declared size is stored in full. The DATE type gets NUMERIC affinity.
	 * The columns up to isSend have no default and read null when not written.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			MESSAGE_CODE + " INTEGER UNIQUE,"+
			SENDER_CODE + " INTEGER,"+
			SESSION + " INTEGER,"+
			GROUP + " INTEGER,"+
			TITLE + " VARCHAR(512),"+
			NAME +  " VARCHAR(512),"+
			CONTENT + " VARCHAR(1024),"+
			DATE + " DATE,"+
			TYPE + " INTEGER,"+
			IS_SEND + " INTEGER,"+
			STATE + " INTEGER DEFAULT -9,"+
			DURATION + " INTEGER DEFAULT 0,"+
			LONGITUDE + " INTEGER DEFAULT 0,"+
			LATITUDE + " INTEGER DEFAULT 0,"+
			SIZE + " INTEGER DEFAULT 0," +
			MSG_PROGRESS + " INTEGER DEFAULT 0," +
			DESCRIPTION + " VARCHAR(1024) DEFAULT ''," +
			PRIVATE_RECV_CODE + " INTEGER DEFAULT 0," +
			DEALT_LEN + " INTEGER DEFAULT 0," +
			IS_RAW + " INTEGER DEFAULT 0," +
			IS_ACK + " INTEGER DEFAULT 0," +
			IS_ROOM_FREE + " INTEGER DEFAULT 0," +
			ACK_CLASS + " INTEGER DEFAULT 0," +
			ACK_INDEX + " INTEGER DEFAULT 0," +
			RESERVE + " INTEGER DEFAULT 0, " +
			RESERVE2 + " VARCHAR(1024) DEFAULT ''" +
			");";

	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
}
