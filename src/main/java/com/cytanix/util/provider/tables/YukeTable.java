/*
 * Defines four table contracts under the YukeTable authority: two message tables, FishBigChat and
 * YukeChat, plus ScanHistory and YukeList. Each nested class pairs its column-name constants with
 * a CREATE TABLE IF NOT EXISTS statement built from them, a DROP statement, and a content URI made
 * by appending TABLE_NAME to URI_FORMAT. The two message tables share most column-name strings,
 * and both key their rows on a UNIQUE messageCode column.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class YukeTable {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.YukeTable";
	
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class FishBigChat implements BaseColumns {

		/**
		 * The public no-argument constructor makes the class instantiable, although every member
		 * it declares is static.
		 */
		public FishBigChat() {}

		public static final String TABLE_NAME = "FishBigChat";

		public static final String MESSAGE_CODE = "messageCode" ;

		public static final String SENDER_CODE = "senderCode" ;//发送者码	

		public static final String SESSION = "session" ;//回话code

		/**
		 * The underscore keeps the name from being the SQL keyword GROUP, which would otherwise
		 * need quoting inside CREATE_TABLE and in every selection.
		 */
		public static final String GROUP = "_group" ;

		public static final String TITLE = "title";//标题

		public static final String NAME = "name"; //名字

		public static final String CONTENT = "content" ;//内容

		public static final String DATE = "date" ;//时间

		public static final String TYPE = "type" ;//类型

		public static final String IS_SEND = "isSend" ;

		/**
		 * Both chat tables default this column to -9 rather than 0, so a row inserted without a
		 * state reads back as -9.
		 */
		public static final String STATE = "state" ;//消息上传状态

		public static final String DURATION = "duration" ;

		/**
		 * Declared INTEGER in both chat tables. Under INTEGER affinity SQLite turns a real value
		 * into an integer only when it has no fractional part, so 12.5 stays REAL.
		 */
		public static final String LONGITUDE = "longitude" ;//经度

		public static final String LATITUDE = "latitude" ;//纬度

		public static final String SIZE = "size";

		public static final String MSG_PROGRESS = "msgProgress";

		public static final String DESCRIPTION = "description";

		/**
		 * Present in FishBigChat but not in YukeChat; NAME and IS_ROOM_FREE are also unique to
		 * this table.
		 */
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";

		public static final String DEALT_LEN = "dealtLen";

		public static final String IS_RAW = "isRaw";//是否语音已经阅读

		public static final String IS_ACK = "isAck";

		public static final String IS_ROOM_FREE = "isRoomFree";

		public static final String RESERVE = "reserve";//保留

		public static final String RESERVE2 = "reserve2" ;

		/**
		 * MESSAGE_CODE is UNIQUE, so a second row with the same messageCode makes a plain insert
		 * fail with a constraint error unless the caller picks a conflict policy such as replace
		 * or ignore. SQLite still allows several rows whose messageCode is NULL. The lengths in
		 * VARCHAR(512) and VARCHAR(1024) are not enforced, so longer text is stored whole.
		 * SENDER_CODE through IS_SEND have no default and are NULL when omitted.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				MESSAGE_CODE + " INTEGER UNIQUE," +
				SENDER_CODE + " INTEGER," +
				SESSION + " INTEGER," +
				GROUP + " INTEGER," +
				TITLE + " VARCHAR(512)," +
				NAME + " VARCHAR(512)," +
				CONTENT + " VARCHAR(1024)," +
				DATE + " DATE," +
				TYPE + " INTEGER," +
				IS_SEND + " INTEGER," +
				STATE + " INTEGER DEFAULT -9," +
				DURATION + " INTEGER DEFAULT 0," +
				LONGITUDE + " INTEGER DEFAULT 0," +
				LATITUDE + " INTEGER DEFAULT 0," +
				SIZE + " INTEGER DEFAULT 0," +
				MSG_PROGRESS + " INTEGER DEFAULT 0," +
				DESCRIPTION + " VARCHAR(1024) DEFAULT ''," +
				PRIVATE_RECV_CODE + " INTEGER DEFAULT 0," +
				DEALT_LEN + " INTEGER DEFAULT 0," +
				IS_RAW + " INTEGER DEFAULT 0," +
				IS_ACK + " INTEGER DEFAULT 0," +
				IS_ROOM_FREE + " INTEGER DEFAULT 0," +
				RESERVE + " INTEGER DEFAULT 0, " +
				RESERVE2 + " VARCHAR(1024) DEFAULT ''" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(YukeTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YukeTable.URI_FORMAT + TABLE_NAME;
	}

	/**
	 * ENTITYCODE here is "entityCode", while the YuChao tables use "lentityCode".
	 */
	public static final class ScanHistory implements BaseColumns {

		public ScanHistory() {}

		public static final String TABLE_NAME = "ScanHistory";

		public static final String ENTITYCODE = "entityCode";

		public static final String ENTITYNAME = "entityName";

		/**
		 * LASTTIME is VARCHAR here but INTEGER in YukeList. The same lastTime name therefore holds
		 * TEXT-affinity values in one table and INTEGER-affinity values in the other.
		 */
		public static final String LASTTIME = "lastTime";

		public static final String BCLASS = "bClass";

		public static final String BTYPE = "bType";

		public static final String FISH = "fish";

		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ ENTITYCODE + " INTEGER ,"
				+ ENTITYNAME + " VARCHAR DEFAULT '' ,"
				+ LASTTIME + " VARCHAR  ,"
				+ BCLASS + " INTEGER ,"
				+ BTYPE + " INTEGER ,"
				+ FISH + " INTEGER DEFAULT 0 " + ");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(YukeTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YukeTable.URI_FORMAT + TABLE_NAME;
	}

	/**
	 * YukeChat follows the FishBigChat layout but has no NAME, PRIVATE_RECV_CODE or IS_ROOM_FREE,
	 * adds ACK_CLASS and ACK_INDEX, and gives every column a default. An insert that sets only
	 * messageCode therefore yields a row of zeros and empty strings, with state set to -9.
	 */
	public static final class YukeChat implements BaseColumns{

		public YukeChat() {}

		public static final String TABLE_NAME = "YukeChat";

		public static final String MESSAGE_CODE = "messageCode" ;

		public static final String SENDER_CODE = "senderCode" ;//发送者码	

		public static final String SESSION = "session" ;//回话code

		public static final String GROUP = "_group" ;

		public static final String TITLE = "title";//标题

		public static final String CONTENT = "content" ;//内容

		public static final String DATE = "date" ;//时间

		public static final String TYPE = "type" ;//类型

		public static final String IS_SEND = "isSend" ;

		public static final String STATE = "state" ;//消息上传状态

		public static final String DURATION = "duration" ;

		public static final String LONGITUDE = "longitude" ;//经度

		public static final String LATITUDE = "latitude" ;//纬度

		public static final String SIZE = "size";

		public static final String MSG_PROGRESS = "msgProgress";

		public static final String DESCRIPTION = "description";

		public static final String DEALT_LEN = "dealtLen";

		public static final String IS_RAW = "isRaw";//是否语音已经阅读

		public static final String IS_ACK = "isAck";

		public static final String RESERVE = "reserve";//保留

		public static final String ACK_CLASS = "ackClass" ;

		public static final String ACK_INDEX = "ackIndex" ;

		public static final String RESERVE2 = "reserve2" ;

		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				MESSAGE_CODE + " INTEGER UNIQUE," +
				SENDER_CODE + " INTEGER DEFAULT 0," +
				SESSION + " INTEGER DEFAULT 0," +
				GROUP + " INTEGER DEFAULT 0," +
				TITLE + " VARCHAR(512) DEFAULT ''," +
				CONTENT + " VARCHAR(1024) DEFAULT ''," +
				DATE + " DATE DEFAULT ''," +
				TYPE + " INTEGER DEFAULT 0," +
				IS_SEND + " INTEGER DEFAULT 0," +
				STATE + " INTEGER DEFAULT -9," +
				DURATION + " INTEGER DEFAULT 0," +
				LONGITUDE + " INTEGER DEFAULT 0," +
				LATITUDE + " INTEGER DEFAULT 0," +
				SIZE + " INTEGER DEFAULT 0," +
				MSG_PROGRESS + " INTEGER DEFAULT 0," +
				DESCRIPTION + " VARCHAR(1024) DEFAULT ''," +
				DEALT_LEN + " INTEGER DEFAULT 0," +
				IS_RAW + " INTEGER DEFAULT 0," +
				IS_ACK + " INTEGER DEFAULT 0," +
				RESERVE + " INTEGER DEFAULT 0," +
				ACK_CLASS + " INTEGER DEFAULT 0, " +
				ACK_INDEX + " INTEGER DEFAULT 0, " +
				RESERVE2 + " VARCHAR(1024) DEFAULT ''" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(YukeTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YukeTable.URI_FORMAT + TABLE_NAME;
	}

	public static final class YukeList implements BaseColumns {

		public YukeList() {}

		public static final String TABLE_NAME = "YukeList";

		/**
		 * The field is SENDERCODE, but the stored column is "sendCode", not the "senderCode" used
		 * by the chat tables, so queries must go through this constant.
		 */
		public static final String SENDERCODE = "sendCode";

		public static final String TITLE = "title";

		public static final String ENTITYCODE = "entityCode";

		public static final String SCANTIME = "scanTime";

		public static final String LASTTIME = "lastTime";

		public static final String STARCOUNT = "starCount";

		public static final String TALKCOUNT = "talkCount";

		public static final String ISREAD = "isRead";

		public static final String ROLE = "role";

		/**
		 * The counters and ISREAD default to 0, while SENDERCODE, ENTITYCODE, SCANTIME and
		 * LASTTIME have no default and stay NULL when omitted.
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
}
