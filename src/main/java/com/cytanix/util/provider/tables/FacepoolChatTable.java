/*
 * Holds the schema for the FacepoolChat table in the same shape as FacekeepTable: an authority, a
 * content URI whose path is the table name, column constants, and CREATE and DROP statements built
 * from them. From _id through isAck, its columns share names, SQL types and defaults with FaceKeep
 * and FamilyChat, so the same ContentValues keys fit all three for those columns. It adds
 * isRoomFree, privateRecvCode, ackClass, ackIndex and the two reserve columns, and nothing else.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FacepoolChatTable {

	/**
	 * This differs from the other authorities shown, so a ContentResolver sends this table's URIs
	 * by this string alone.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FacepoolChatTable";

	// uri
	public static final String URI_FORMAT = "content://" + FacepoolChatTable.AUTHORITY + "/";

	// 脸池聊天具体字段
	public static final class FacepoolChat implements BaseColumns {

		// 数据库表名
		public static final String TABLE_NAME = "FacepoolChat";

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;

		/**
		 * Parsed once when the class loads; the immutable Uri is shared by every caller.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		// 字段
		/** 消息代码 */
		public static final String MESSAGE_CODE = "messageCode";
		/** 发送人（群对应发送群代码） */
		public static final String SENDER_CODE = "senderCode";
		/** 链接代码 */
		public static final String SESSION = "session";
		/** 刷脸圈代码 */
		public static final String GROUP = "_group";
		/** 脸书头 */
		public static final String TITLE = "title";
		/** 脸书内容（带分割） */
		public static final String CONTENT = "content";
		/** 时间 */
		public static final String DATE = "date";
		/** 脸书类型 */
		public static final String TYPE = "type";
		/** 是否发送(0       我发 1       对方发) */
		public static final String IS_SEND = "isSend";
		/** 状态（脸书类型下 普通：0    反馈（取消：100    刷脸圈取消：101） 实时消息下：正在输入：1       对方不在线：2    不是好友：3   普通：-9） */
		public static final String STATE = "state";
		/** 音频、视频长度、、、 */
		public static final String DURATION = "duration";
		/** 经度 */
		public static final String LONGITUDE = "longitude";
		/** 纬度 */
		public static final String LATITUDE = "latitude";
		/** 文件大小()、、、 */
		public static final String SIZE = "size";
		/** 消息发送进度（4：开始发    5：正在发  6：发成功  7：发送失败） */
		public static final String MSG_PROGRESS = "msgProgress";
		/** 文件描述 */
		public static final String DESCRIPTION = "description";
		/** 文件发送处理到的长度 */
		public static final String DEALT_LEN = "dealtLen";
		/** 原发送p（解决转发带脸书问题） */
		public static final String IS_RAW = "isRaw";
		/** 消息是否回应(1:没发送    2:已读 ) */
		public static final String IS_ACK = "isAck";
		/** 直播是否免费 */
		public static final String IS_ROOM_FREE = "isRoomFree";
		/** 私聊消息的接收人（实体说接收的消息） */
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";
		/** 反馈自定义返回码 */
		public static final String ACK_CLASS = "ackClass";
		/** 反馈自定义返回码 */
		public static final String ACK_INDEX = "ackIndex";
		/**
		 * In this table RESERVE and RESERVE2 come after ackClass and ackIndex. FamilyChat puts
		 * them before, so reading cursors by column index cannot assume the same positions in both
		 * tables.
		 */
		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";

		/**
		 * The column order of the table follows this concatenation. messageCode is UNIQUE, so
		 * storing the same message code twice breaks the constraint while NULLs may repeat. state
		 * defaults to -9, the value the STATE comment gives for an ordinary message. The last
		 * column, reserve2, has no trailing comma, so a new column needs one added before it. IF
		 * NOT EXISTS leaves an already-created table unchanged.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + FacepoolChat.TABLE_NAME + " ("//
				+ FacepoolChat._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," //
				+ FacepoolChat.MESSAGE_CODE + " INTEGER UNIQUE," //
				+ FacepoolChat.SENDER_CODE + " INTEGER DEFAULT 0," //
				+ FacepoolChat.SESSION + " INTEGER DEFAULT 0," //
				+ FacepoolChat.GROUP + " INTEGER DEFAULT 0," //
				+ FacepoolChat.TITLE + " VARCHAR(512) DEFAULT ''," // 脸书内容（标题__着笔人代____内容）,实体说的名字
				+ FacepoolChat.CONTENT + " VARCHAR(1024) DEFAULT ''," // 脸书内容
				+ FacepoolChat.DATE + " DATE DEFAULT ''," //
				+ FacepoolChat.TYPE + " INTEGER DEFAULT 0," // 脸书类型
				+ FacepoolChat.IS_SEND + " INTEGER DEFAULT 0," // 是否是发送
				+ FacepoolChat.STATE + " INTEGER DEFAULT -9," // 1：正在输入 2：对方不在线  3：不是好友 -9:普通
				+ FacepoolChat.DURATION + " INTEGER DEFAULT 0,"// 声音时间, 视频时间
				+ FacepoolChat.LONGITUDE + " INTEGER DEFAULT 0,"// 经度
				+ FacepoolChat.LATITUDE + " INTEGER DEFAULT 0,"// 纬度
				+ FacepoolChat.SIZE + " INTEGER DEFAULT 0,"// 文件大小
				+ FacepoolChat.MSG_PROGRESS + " INTEGER DEFAULT 0,"//
				+ FacepoolChat.DESCRIPTION + " VARCHAR(1024) DEFAULT ''," //
				+ FacepoolChat.DEALT_LEN + " INTEGER DEFAULT 0," //
				+ FacepoolChat.IS_RAW + " INTEGER DEFAULT 0," //
				+ FacepoolChat.IS_ACK + " INTEGER DEFAULT 0," // 是否是回应
				+ FacepoolChat.IS_ROOM_FREE + " INTEGER DEFAULT 0," // 直播是否免费
				+ FacepoolChat.PRIVATE_RECV_CODE + " INTEGER DEFAULT 0," //
				+ FacepoolChat.ACK_CLASS + " INTEGER DEFAULT 0, "
				+ FacepoolChat.ACK_INDEX + " INTEGER DEFAULT 0, "
				+ FacepoolChat.RESERVE + " INTEGER DEFAULT 0,"//
				+ FacepoolChat.RESERVE2 + " VARCHAR(1024) DEFAULT ''"//
				+ ");";

		/**
		 * Removes the table and its rows; IF EXISTS makes it harmless when the table is missing.
		 */
		public static final String DROP_TABLE = "drop table if exists " + FacepoolChat.TABLE_NAME;

	}

}
