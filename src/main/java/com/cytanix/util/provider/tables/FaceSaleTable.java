/*
 * Defines the URI, column names and SQL for one table, FaceSale, under the FaceSaleTable
 * authority. Its columns largely repeat those of FaceNewChat. It adds senderName and three
 * counters, scale, surplus_fish and uncollected_fish. The CREATE_TABLE string is built from the
 * same constants that queries use, and the Uri is parsed once at class load.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FaceSaleTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceSaleTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class FaceSale implements BaseColumns {

		public static final String TABLE_NAME = "FaceSale";

		public static final String CONTENT_URI_STRING = FaceSaleTable.URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String MESSAGE_CODE = "messageCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		// 头像和名称也有
		public static final String SENDERNAME = "senderName";
		/**
		 * Named _group, as in FaceNewChat, so the column stays clear of the SQL keyword group.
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
		// 私密消息的接收人
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";

		///////////////////////////////////////////////////////////////////////////////////////////////////
		//***********************************  群申请相 关  ****************************************//
		///////////////////////////////////////////////////////////////////////////////////////////////////
		// 下面这些为群请求的字段
		// 在线时间，只有好友才能看到的
		public static final String ITIME = "iTime";
		// 权重
		public static final String IWEIGHT = "iWeight";
		// 邀请人的代码
		public static final String LLINK = "lLink";
		// 劫单人的代码
		public static final String LROBCODE = "lRobCode";
		// 佣金系数
		public static final String IMONEY = "iMoney";
		// 邀请人的名字
		public static final String LINKNAME = "linkName";
		// 劫单人的名字
		public static final String ROBNAME = "robName";
		// 群请求的群动作，有入群，移除群，上位，下位，下线等
		public static final String BACTION = "bAction";
		// 群通信时，可以建钉子时，常使用它表示第几号钉子
		public static final String BTABLE = "bTable";
		// 描述，即关于此群请求的，即通知，什么帖子招聘信息等，需要展示的消息
		public static final String SDESC = "sDesc";
		// 大体和nevergive相似，与一个关于评比优秀的群的群客户端使用
		public static final String STRGOAL = "strGoal";
		// 做答案的时候常用到
		public static final String ANSWER = "answer";
		public static final String STRANSWER = "strAnswer";
		public static final String STRADDR = "strAddr";

		public static final String ACK_CLASS = "ackClass";
		public static final String ACK_INDEX = "ackIndex";

		// 系统暂时的三个值
		// 规模
		public static final String SCALE = "scale";
		// 剩余鱼
		public static final String SURPLUS_FISH = "surplus_fish";
		// 没有没收取的鱼 
		public static final String UNCOLLECTED_FISH= "uncollected_fish";

		// 与群请求有关的，多为可点超链接文字点击后跳转需要的数据.
		public static final String STRDESC = "strDesc";

		/**
		 * reserve and reserve2 sit mid-statement in CREATE_TABLE, before the group-request
		 * columns. SELECT * column indexes therefore do not follow this declaration order, so read
		 * columns by name.
		 */
		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";

		/**
		 * messageCode, iTime, iWeight, bAction, bTable, sDesc and strGoal have no default and are
		 * NULL when omitted. Every other column falls back to 0, '', -1 or -9. date is declared
		 * DATE with DEFAULT '', and SQLite keeps that '' as text because it cannot be read as a
		 * number. Every fragment ends in a comma except strDesc, the last, so a column appended
		 * after it needs that comma added.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER UNIQUE,"
			+ SENDER_CODE + " INTEGER DEFAULT 0,"
			+ SESSION + " INTEGER DEFAULT 0,"
			+ SENDERNAME + " VARCHAR DEFAULT '',"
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
			+ RESERVE2 + " VARCHAR(1024) DEFAULT '', "

			///////////////////////////////////////////////////////////////////////////////////////////////////
			//***********************************  群海报相 关  ****************************************//
			///////////////////////////////////////////////////////////////////////////////////////////////////
			+ ITIME + " INTEGER ,"
			+ IWEIGHT + " INTEGER ,"
			+ LLINK + " INTEGER DEFAULT 0 ,"
			+ LROBCODE + " INTEGER DEFAULT 0 ,"
			+ IMONEY + " INTEGER DEFAULT 0 ," 
			+ LINKNAME + " VARCHAR DEFAULT ''," 
			+ ROBNAME + " VARCHAR DEFAULT ''," 
			+ BACTION + " INTEGER ,"
			+ BTABLE + " INTEGER ,"
			+ SDESC + " INTEGER ,"
			+ STRGOAL + " VARCHAR ,"
			+ ANSWER + " INTEGER DEFAULT -1 ,"
			+ STRANSWER + " VARCHAR DEFAULT '',"
			+ STRADDR + " VARCHAR DEFAULT '',"

			+ ACK_CLASS + " INTEGER DEFAULT 0, "
			+ ACK_INDEX + " INTEGER DEFAULT 0, "

			+ SCALE + " INTEGER  DEFAULT -1 ,"
			+ SURPLUS_FISH + " INTEGER  DEFAULT -1 ,"
			+ UNCOLLECTED_FISH + " INTEGER  DEFAULT -1 , "

			+ STRDESC + " VARCHAR(1024) DEFAULT ''  "

			+ ");";

		/**
		 * Removes FaceSale and all its rows. Because CREATE_TABLE uses IF NOT EXISTS, a changed
		 * column list reaches an existing table only after this runs or through a separate ALTER.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
