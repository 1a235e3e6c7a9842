package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YukeTable$FishBigChat implements BaseColumns {

	public YukeTable$FishBigChat() {}
	
	public static final String TABLE_NAME = "FishBigChat";
	
	public static final String MESSAGE_CODE = "messageCode" ;
	
	public static final String SENDER_CODE = "senderCode" ;//发送者码	
	
	public static final String SESSION = "session" ;//回话code
	
	/**
	 * GROUP is an SQL keyword. The underscore lets the column be used without quoting.
	 */
	public static final String GROUP = "_group" ;
	
	public static final String TITLE = "title";//标题
	
	public static final String NAME = "name"; //名字
	
	public static final String CONTENT = "content" ;//内容
	
	public static final String DATE = "date" ;//时间
	
	public static final String TYPE = "type" ;//类型
	
	public static final String IS_SEND = "isSend" ;
	
	/**
	 * A row inserted without a state gets -9.
	 */
	public static final String STATE = "state" ;//消息上传状态
	
	public static final String DURATION = "duration" ;
	
	/**
	 * INTEGER affinity keeps a fractional value as REAL: 113.5 stays 113.5, while 114.0 is stored
	 * as 114.
	 */
	public static final String LONGITUDE = "longitude" ;//经度
	
	public static final String LATITUDE = "latitude" ;//纬度
	
	public static final String SIZE = "size";
	
	public static final String MSG_PROGRESS = "msgProgress";
	
	public static final String DESCRIPTION = "description";
	
	public static final String PRIVATE_RECV_CODE = "privateRecvCode";
	
	public static final String DEALT_LEN = "dealtLen";
	
	public static final String IS_RAW = "isRaw";//是否语音已经阅读
	
	public static final String IS_ACK = "isAck";
	
	public static final String IS_ROOM_FREE = "isRoomFree";
	
	public static final String RESERVE = "reserve";//保留
	
	public static final String RESERVE2 = "reserve2" ;
	
	/**
	 * messageCode is UNIQUE, so inserting a duplicate fails with a constraint error unless a
	 * conflict policy such as replace or ignore is given. Several NULL codes are allowed. SQLite
	 * does not enforce the VARCHAR lengths, so longer text is stored whole.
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
