package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The same message layout as FishBigChat, minus name, privateRecvCode and isRoomFree, plus
 * ackClass and ackIndex. Here every column has a default.
 */
public final class YukeTable$YukeChat implements BaseColumns{

	public YukeTable$YukeChat() {}
	
	public static final String TABLE_NAME = "YukeChat";
		
	/**
	 * UNIQUE in CREATE_TABLE: a second row with the same code fails unless a conflict policy is
	 * given. NULL codes may repeat.
	 */
	public static final String MESSAGE_CODE = "messageCode" ;
	
	public static final String SENDER_CODE = "senderCode" ;//发送者码	
	
	public static final String SESSION = "session" ;//回话code
	
	/**
	 * GROUP is an SQL keyword. The underscore prefix keeps the column usable unquoted.
	 */
	public static final String GROUP = "_group" ;
	
	public static final String TITLE = "title";//标题
	
	public static final String CONTENT = "content" ;//内容
	
	public static final String DATE = "date" ;//时间
	
	public static final String TYPE = "type" ;//类型
	
	public static final String IS_SEND = "isSend" ;
	
	/**
	 * Defaults to -9 when omitted, as in FishBigChat.
	 */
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
	
	/**
	 * IF NOT EXISTS means a column added here does not reach tables that already exist.
	 */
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
