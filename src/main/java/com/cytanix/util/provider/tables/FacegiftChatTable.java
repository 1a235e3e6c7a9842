/*
 * Defines the URI, column names and SQL for the FacegiftChat table under the FacegiftChatTable
 * authority. It shares the common chat columns with FaceNewChat and FaceSale, then adds the gift
 * columns listed below. Three of those are BLOB columns for array data. As in the other table
 * classes, the URI and the CREATE_TABLE text are derived from TABLE_NAME and the column constants
 * at class load.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FacegiftChatTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FacegiftChatTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class FacegiftChat implements BaseColumns {

		public static final String TABLE_NAME = "FacegiftChat";
		public static final String CONTENT_URI_STRING = FacegiftChatTable.URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String MESSAGE_CODE = "messageCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		/**
		 * _group, as in the other chat tables, keeps the name clear of the SQL keyword group.
		 */
		public static final String GROUP = "_group";
		public static final String TITLE = "title";
		public static final String CONTENT = "content";

		public static final String DATE = "date";
		public static final String TYPE = "type";
		public static final String IS_SEND = "isSend";
		public static final String STATE = "state";
		public static final String DURATION = "duration";

		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";

		public static final String SIZE = "size";

		public static final String MSG_PROGRESS = "msgProgress";
		public static final String DESCRIPTION = "description";

		public static final String DEALT_LEN = "dealtLen";

		public static final String IS_RAW = "isRaw";
		public static final String IS_ACK = "isAck";
		public static final String IS_ROOM_FREE = "isRoomFree";
		public static final String ACK_CLASS = "ackClass";
		public static final String ACK_INDEX = "ackIndex";

		public static final String PRIVATE_RECV_CODE = "privateRecvCode";

		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";

		// 礼物动物的昵称
		public static final String PETNAME = "petName";
		// 行动力 ，用于喂食
		public static final String ITARGET = "iTarget";
		// 动物的头像
		public static final String PETHEADDRAWBLEID = "petHeadDrableId";
		// 给好友喂食的食物,传递byte数组
		public static final String FRIENDGIVE = "friendGive";
		// 给自己喂食的食物,传递byte数组
		public static final String SELFGIVE = "selfGive";
		// 喂食好友编码数组
		public static final String FRIENDARRAY = "FriendArray";
		// 喂食好友编码对食物数组
		public static final String GIVENUMARRAY = "giveNumArray";
		// servicersCode from iGiftType msgDesc
		public static final String GIFTCODE = "lGiftCode";
		// 礼物喂食方式
		public static final String FEEDSTATE = "feedState";

		// 这些属于抢劫礼物传过来的数据
		// 劫送人编码
		public static final String ROBCODE = "robCode";
		// 劫送人姓名
		public static final String ROBNAME = "robName";
		// 群动作
		public static final String BACTION = "bAction";
		// 系统时间
		public static final String ITIME = "iTime";
		// 关联人编码
		public static final String LINKCODE = "linkCode";
		// 关联人的姓名
		public static final String LINKNAME = "linkName";

		// 用于答案的转载
		public static final String ANSWER = "answer";
		// 等级
		public static final String LEVEL = "level";
		// 大数据数组
		public static final String DATAARRAY = "dataArray";

		/**
		 * Only messageCode, friendArray, giveNumArray and dataArray lack defaults. answer and
		 * level default to -1, state to -9, and every other column to 0 or ''. The statement ends
		 * with level, which has no trailing comma, so a column appended later needs a comma added
		 * after it. messageCode is UNIQUE, yet SQLite still accepts several NULL codes because
		 * NULLs never compare equal.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER UNIQUE,"
			+ SENDER_CODE + " INTEGER DEFAULT 0,"
			+ SESSION + " INTEGER DEFAULT 0,"
			+ GROUP + " INTEGER DEFAULT 0,"
			+ TITLE + " VARCHAR(512) DEFAULT '',"
			+ CONTENT + " VARCHAR(1024) DEFAULT '',"
			+ DATE + " DATE DEFAULT '',"
			+ TYPE + " INTEGER DEFAULT 0,"
			+ IS_SEND + " INTEGER DEFAULT 0,"
			+ STATE + " INTEGER DEFAULT -9,"
			+ DURATION + " INTEGER DEFAULT 0,"

			+ LONGITUDE + " INTEGER DEFAULT 0,"
			+ LATITUDE + " INTEGER DEFAULT 0,"

			+ SIZE + " INTEGER DEFAULT 0,"

			+ MSG_PROGRESS + " INTEGER DEFAULT 0,"
			+ DESCRIPTION + " VARCHAR(1024) DEFAULT '',"
			+ DEALT_LEN + " INTEGER DEFAULT 0,"

			+ IS_RAW + " INTEGER DEFAULT 0,"
			+ IS_ACK + " INTEGER DEFAULT 0,"
			+ IS_ROOM_FREE + " INTEGER DEFAULT 0,"

			+ PRIVATE_RECV_CODE + " INTEGER DEFAULT 0,"
			+ RESERVE + " INTEGER DEFAULT 0,"
			+ RESERVE2 + " VARCHAR(1024) DEFAULT '',"

			+ PETNAME + " VARCHAR DEFAULT " + " '',"
			+ ITARGET + " INTEGER DEFAULT 0 ,"
			+ FRIENDGIVE + " INTEGER DEFAULT 0 ,"
			+ SELFGIVE + " INTEGER DEFAULT 0 ,"
			+ PETHEADDRAWBLEID + " INTEGER DEFAULT 0 ,"
			+ FRIENDARRAY + " BLOB ,"
			+ GIVENUMARRAY + " BLOB ,"
			+ GIFTCODE + " INTEGER DEFAULT 0 ,"
			+ FEEDSTATE + " INTEGER DEFAULT 0 ,"
			// 劫送名和名字
			+ ROBCODE + " INTEGER DEFAULT 0 ,"
			+ ROBNAME + " VARCHAR DEFAULT " + " '' ,"
			// 群动作
			+ BACTION + " INTEGER DEFAULT 0 ,"
			+ ITIME + " INTEGER DEFAULT 0 ,"
			+ LINKCODE + " INTEGER DEFAULT 0 ,"
			+ LINKNAME + " VARCHAR DEFAULT " + " '' ,"
			// 答案
			+ ANSWER + " INTEGER DEFAULT -1 ,"
			// ack
			+ ACK_CLASS + " INTEGER DEFAULT 0, "
			+ ACK_INDEX + " INTEGER DEFAULT 0, "
			// 数据
			+ DATAARRAY + " BLOB, "
			+ LEVEL + " INTEGER DEFAULT -1"
			+ ");";

		/**
		 * Removes the table and all its rows. Since CREATE_TABLE uses IF NOT EXISTS, new columns
		 * reach an existing table only after this runs or through a separate ALTER.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
