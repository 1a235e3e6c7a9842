package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**羽塘聊天表*/
public final class Fish$YutangChat implements BaseColumns {
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "YutangChat";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "YutangChat";
	
	//消息唯一ID
	public static final String MESSAGE_CODE = "messageCode";
	//标题
	public static final String TITLE = "title";
	//发送人ID
	public static final String SENDER_CODE = "senderCode";
	//会话ID
	public static final String SESSION = "session";
	//群id
	public static final String GROUP = "_group";
	//发送人名称
	public static final String NAME = "name";
	//消息内容
	public static final String CONTENT = "content";
	//消息时间
	public static final String DATE = "date";
	//消息类型
	public static final String TYPE = "type";
	//是否是发送者（1:是, 0:否）
	public static final String IS_SEND = "isSend";	
	//发送状态，默认 -9
	public static final String STATE = "state";
	//语音时间长度
	public static final String DURATION = "duration";
	//位置经度
	public static final String LONGITUDE = "longitude";
	//位置纬度
	public static final String LATITUDE = "latitude";
	//消息大小
	public static final String SIZE = "size";
	//加载进度
	public static final String MSG_PROGRESS = "msgProgress";
	//文本描述
	public static final String DESCRIPTION = "description";
	//私信接收者代码
	public static final String PRIVATE_RECV_CODE = "privateRecvCode";
	//已处理长度
	public static final String DEALT_LEN = "dealtLen";
	//是否为服务器原始消息
	public static final String IS_RAW = "isRaw";
	//是否回复过了
	public static final String IS_ACK = "isAck";
	//房间是否空闲
	public static final String IS_ROOM_FREE = "isRoomFree";
	//应答包
	public static final String ACK_CLASS = "ackClass";
	/**
	 * Defaults to 0 in CREATE_TABLE, like ackClass.
	 */
	public static final String ACK_INDEX = "ackIndex";
	//预留
	public static final String RESERVE = "reserve";
	//预留2
	public static final String RESERVE2 = "reserve2";

	/**
	 * messageCode is UNIQUE, so re-inserting a message fails without a conflict algorithm. The
	 * group column is named _group because GROUP is an SQL keyword and would need quoting. state
	 * defaults to -9 and reserve2 to ''. SQLite does not enforce VARCHAR lengths, so longer text
	 * is stored whole. A DATE column gets NUMERIC affinity, so numeric-looking text is converted
	 * to a number.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ MESSAGE_CODE + " INTEGER UNIQUE," + SENDER_CODE + " INTEGER," + SESSION + " INTEGER," + GROUP + " INTEGER," + TITLE + " VARCHAR(512)," + NAME + " VARCHAR(512)," + CONTENT + " VARCHAR(1024),"
			+ DATE + " DATE,"
			+ TYPE + " INTEGER,"
			+ IS_SEND + " INTEGER,"
			+ STATE + " INTEGER DEFAULT -9,"
			+ DURATION + " INTEGER DEFAULT 0,"
			+ LONGITUDE + " INTEGER DEFAULT 0," + LATITUDE + " INTEGER DEFAULT 0,"
			+ SIZE + " INTEGER DEFAULT 0,"
			+ MSG_PROGRESS + " INTEGER DEFAULT 0,"
			+ DESCRIPTION + " VARCHAR(1024) DEFAULT '',"
			+ PRIVATE_RECV_CODE + " INTEGER DEFAULT 0,"
			+ DEALT_LEN + " INTEGER DEFAULT 0,"
			+ IS_RAW + " INTEGER DEFAULT 0,"
			+ IS_ACK + " INTEGER DEFAULT 0,"
			+ IS_ROOM_FREE + " INTEGER DEFAULT 0,"
			+ ACK_CLASS + " INTEGER DEFAULT 0,"
			+ ACK_INDEX + " INTEGER DEFAULT 0,"
			+ RESERVE + " INTEGER DEFAULT 0, "
			+ RESERVE2 + " VARCHAR(1024) DEFAULT '');";

	/**
	 * Drops every chat message and the unique index on messageCode.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
