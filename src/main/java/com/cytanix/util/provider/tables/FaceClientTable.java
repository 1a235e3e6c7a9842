/*
 * Defines the SQLite schema and content URIs for two chat tables under their own authority: one
 * row per chat message, and one row per conversation list entry. Each nested class holds its URI
 * constants, column names, CREATE TABLE IF NOT EXISTS text and DROP TABLE text, and takes the _id
 * column from BaseColumns. FaceClientItem also exposes "/order" and "/search" sub-URIs over the
 * same table name. No SQL runs here.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * FaceClientChat -- 大鱼聊天缓存
 * FaceClientItem -- 大鱼聊天界面的条目缓存
 *
 */
public class FaceClientTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceClientTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Message rows keyed by a unique messageCode, so the same message code cannot be stored twice.
	 */
	public static final class FaceClientChat implements BaseColumns {

		public static final String CONTENT_URI_STRING = FaceClientTable.URI_FORMAT + "FaceClientChat";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "FaceClientChat";

		public static final String MESSAGE_CODE = "messageCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		/**
		 * The leading underscore keeps the column name from being GROUP, a reserved SQL word that
		 * would not parse unquoted in the CREATE statement.
		 */
		public static final String GROUP = "_group";
		public static final String TITLE = "title";
		public static final String NAME = "name";
		public static final String CONTENT = "content";
		/**
		 * In SQLite the declared type DATE gives NUMERIC affinity. Integer values stay integers,
		 * and text that looks like a number is converted when stored.
		 */
		public static final String DATE = "date";
		public static final String TYPE = "type";
		public static final String IS_SEND = "isSend";
		/**
		 * STATE defaults to -9, while the other numeric columns default to 0. Code that checks for
		 * a state never set must compare with -9, not 0.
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
		 * SQLite does not enforce VARCHAR(n) lengths, so content longer than 1024 characters is
		 * stored whole. MESSAGE_CODE through IS_SEND have no default and are NULL when omitted.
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

	/**
	 * Conversation list entries. The base URI and its "/order" and "/search" variants all name
	 * this one table.
	 */
	public static final class FaceClientItem implements BaseColumns {

		public static final String CONTENT_URI_STRING = FaceClientTable.URI_FORMAT + "FaceClientItem";
		public static final String CONTENT_ORDER_URI_STRING = CONTENT_URI_STRING + "/order";
		public static final String CONTENT_SEARCH_URI_STRING = CONTENT_URI_STRING + "/search";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * Built from the same concatenation as CONTENT_ORDER_URI_STRING, and the search URI is
		 * built the same way. Changing a suffix means changing both the string and the Uri line.
		 */
		public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_URI_STRING + "/order");
		public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_URI_STRING + "/search");
		public static final String TABLE_NAME = "FaceClientItem";

		public static final String L_MESSAGE_CODE = "lMessageCode";
		public static final String L_SENDER_CODE = "lSenderCode";
		public static final String L_OWNER_CODE = "lOwnerCode";
		public static final String S_SESSION = "sSession";
		public static final String L_LAST_TIME = "lLastTime";
		public static final String I_WAIT_READ = "iWaitRead";
		public static final String STR_SESSION_CODE = "strSessionCode";
		public static final String L_TO_CODE = "ltoCode";
		public static final String STR_TITLE = "strTitle";
		public static final String STR_CONTENT = "strContent";
		public static final String STR_DATE = "strDate";
		public static final String SYS_NOTICE = "sysNotice";
		public static final String TAGBOSS = "tagBoss";
		public static final String ENTITY_CODE = "entityCode";
		/**
		 * The column name is the literal "welcomme_type" as written. Always reach it through this
		 * constant.
		 */
		public static final String WELCOME_TYPE = "welcomme_type";
		public static final String MODE = "mode";
		public static final String IS_TOP = "isTop";
		// 是否正在发送的状态（如：正在发送贴纸时，处于正在发送...状态则更新此字段）
		public static final String IS_SEND_STATE = "isSendState";

		/**
		 * LONG and SHORT do not contain "INT", so SQLite gives them NUMERIC affinity rather than
		 * INTEGER, though whole numbers are still stored as integers. No column here is UNIQUE, so
		 * duplicate message or session codes are allowed.
		 */
		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				L_MESSAGE_CODE + " LONG DEFAULT 0,"+
				L_SENDER_CODE +  " LONG DEFAULT 0,"+
				L_OWNER_CODE + " LONG DEFAULT 0,"+
				L_TO_CODE + " LONG DEFAULT 0,"+
				I_WAIT_READ +  " INTEGER DEFAULT 0,"+
				S_SESSION + " SHORT DEFAULT 0,"+
				L_LAST_TIME + " LONG DEFAULT 0,"+
				STR_SESSION_CODE + " " + " VARCHAR(64) DEFAULT '',"+
				IS_TOP + " INTEGER DEFAULT 0," +
				STR_TITLE + " VARCHAR(64) DEFAULT '',"+
				STR_CONTENT + " VARCHAR(64) DEFAULT '',"+
				STR_DATE + " VARCHAR(64) DEFAULT '',"+
				SYS_NOTICE + " INTEGER DEFAULT 0, "+
				TAGBOSS + " INTEGER DEFAULT 0, "+
				ENTITY_CODE + " LONG DEFAULT 0, "+
				WELCOME_TYPE + " INTEGER DEFAULT 0, "+
				MODE + " INTEGER DEFAULT 0, "+
				IS_SEND_STATE + " INTEGER DEFAULT 0" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
