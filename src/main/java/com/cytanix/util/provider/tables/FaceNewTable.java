/*
 * Defines the URIs, column names and SQL for two tables under the FaceNewTable authority.
 * FaceNewChat holds chat rows keyed uniquely by messageCode. FaceNewItem holds list entries with
 * an unread count, last time, top flag and title. Column names are constants, so queries and the
 * CREATE_TABLE strings share one spelling. FaceNewItem also derives two sub-path URIs from its
 * table URI. Each CREATE statement runs only when its table is absent.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FaceNewTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceNewTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class FaceNewChat implements BaseColumns {

		public static final String TABLE_NAME = "FaceNewChat";

		public static final String CONTENT_URI_STRING = FaceNewTable.URI_FORMAT + TABLE_NAME;
		/**
		 * Parsed once when the nested class is first loaded. Each nested class holds its own Uri
		 * built from its own TABLE_NAME.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String MESSAGE_CODE = "messageCode";
		public static final String SENDER_CODE = "senderCode";
		// 有些情况下需要知道是谁
		public static final String NAME = "name";
		// 如果是单聊，这个是对方的talkCode，也是群聊的群唯一标识吗？
		public static final String SESSION = "session";
		// 标记是否为群聊，若是群聊则为其session
		public static final String GROUP = "_group";
		// 群聊时需要知道发起人的名字
		public static final String TITLE = "title";
		public static final String CONTENT = "content";
		// 用于搜索一类的操作
		public static final String DATE = "date";
		// 消息内容的类型，判断逻辑使用
		public static final String TYPE = "type";
		// 消息方向，是否为己方发出的消息
		public static final String IS_SEND = "isSend";
		public static final String STATE = "state";
		// 语音才有的，表示时长
		public static final String DURATION = "duration";
		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";
		public static final String SIZE = "size";
		// 上传或下载文件的 进度
		public static final String MSG_PROGRESS = "msgProgress";
		// 私密消息计时器
		public static final String DESCRIPTION = "description";
		// 私密消息接收人的talk_code,可以号查找双人会话的dynatable
		// 如果找不到，则会创建它
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";
		// 这个自定义内容切割的长度
		public static final String DEALT_LEN = "dealtLen";
		// 重要性质通知，比如群聊给系统的群规等
		public static final String IS_RAW = "isRaw";
		public static final String IS_ACK = "isAck";
		// 是否戳爆的参数，写在了dynatable中，即一个群一个群的
		public static final String IS_ROOM_FREE = "isRoomFree";
		public static final String ACK_CLASS = "ackClass";
		public static final String ACK_INDEX = "ackIndex";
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
		// 与群请求有关的，多为可点超链接文字点击后跳转需要的数据
		public static final String STRDESC = "strDesc";

		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";

		/**
		 * Column order here sets the positions a SELECT * returns, and it differs from the
		 * constant order above: name follows title. messageCode is UNIQUE, so inserting a
		 * duplicate code fails the constraint, though SQLite accepts several NULL codes. When an
		 * insert omits them, state defaults to -9 and answer to -1 rather than 0. iTime, iWeight,
		 * bAction, bTable, sDesc and strGoal have no default and are left NULL. SQLite gives the
		 * declared type DATE numeric affinity.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGE_CODE + " INTEGER UNIQUE,"
			+ SENDER_CODE + " INTEGER,"
			+ SESSION + " INTEGER,"
			+ GROUP + " INTEGER,"
			+ TITLE + " VARCHAR(512),"
			+ NAME + " VARCHAR(512),"
			+ CONTENT + " VARCHAR(1024),"
			+ DATE + " DATE,"
			+ TYPE + " INTEGER,"
			+ IS_SEND + " INTEGER,"
			+ STATE + " INTEGER DEFAULT -9,"
			+ DURATION + " INTEGER DEFAULT 0,"

			+ LONGITUDE + " INTEGER DEFAULT 0,"
			+ LATITUDE + " INTEGER DEFAULT 0,"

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

			+ STRDESC + " VARCHAR(1024) DEFAULT '' ,"

			+ RESERVE + " INTEGER DEFAULT 0, "
			+ RESERVE2 + " VARCHAR(1024) DEFAULT ''"
			+ ");";

		/**
		 * IF EXISTS makes this do nothing when the table is absent. Running it before CREATE_TABLE
		 * rebuilds the table with the current column list and discards every stored row.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}

	public static final class FaceNewItem implements BaseColumns {

		public static final String TABLE_NAME = "FaceNewItem";

		public static final String CONTENT_URI_STRING = FaceNewTable.URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String CONTENT_ORDER_URI_STRING = CONTENT_URI_STRING + "/order";
		public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_ORDER_URI_STRING);

		/**
		 * Same pattern with /search. Both sub-URIs begin with CONTENT_URI_STRING, so a plain
		 * prefix test on the table URI string also matches them.
		 */
		public static final String CONTENT_SEARCH_URI_STRING = CONTENT_URI_STRING + "/search";
		public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_SEARCH_URI_STRING);

		public static final String L_MESSAGE_CODE = "lMessageCode";
		public static final String L_SENDER_CODE = "lSenderCode";
		public static final String L_OWNER_CODE= "lOwnerCode";
		public static final String L_TO_CODE = "ltoCode";
		// 未读条数
		public static final String I_WAIT_READ = "iWaitRead";
		public static final String S_SESSION = "sSession";
		public static final String L_LAST_TIME = "lLastTime";
		// todo 暂时和session同意一块，未分开
		public static final String STR_SESSION_CODE = "strSessionCode";
		// 是否置顶，1代表置顶
		public static final String IS_TOP = "isTop";
		// 群 名字，人的名字，超市的名字
		public static final String STR_TITLE = "strTitle";
		public static final String STR_CONTENT = "strContent";
		public static final String STR_DATE = "strDate";
		// 是否系统一类的的消息
		public static final String SYS_NOTICE = "sysNotice";

		public static final String TAGBOSS = "tagBoss";
		public static final String ENTITY_CODE = "entityCode";
		// 群助手的欢迎与否，0 为没有，1为有
		public static final String WELCOME_TYPE = "welcomme_type";
		// 公会模式，一般为个人，0为个人
		public static final String MODE = "mode";
		// 用以标记是否发送成功
		public static final String IS_SEND_STATE = "isSendState";

		/**
		 * SQLite gives the LONG and SHORT types numeric affinity, since neither contains INT,
		 * CHAR, TEXT, BLOB or a real-number keyword, so whole numbers are still stored as
		 * integers. The VARCHAR(64) lengths are not enforced by SQLite. Unlike FaceNewChat, every
		 * column except _id has a default, so an insert that supplies one value still fills the
		 * rest with 0 or ''.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ L_MESSAGE_CODE + " LONG DEFAULT 0,"
			+ L_SENDER_CODE + " LONG DEFAULT 0,"
			+ L_OWNER_CODE + " LONG DEFAULT 0,"
			+ L_TO_CODE + " LONG DEFAULT 0,"
			+ I_WAIT_READ + " INTEGER DEFAULT 0,"
			+ S_SESSION + " SHORT DEFAULT 0,"
			+ L_LAST_TIME + " LONG DEFAULT 0,"
			+ STR_SESSION_CODE + " "
			+ " VARCHAR(64) DEFAULT '',"
			+ IS_TOP + " INTEGER DEFAULT 0,"
			+ STR_TITLE + " VARCHAR(64) DEFAULT '',"
			+ STR_CONTENT + " VARCHAR(64) DEFAULT '',"
			+ STR_DATE + " VARCHAR(64) DEFAULT '',"
			+ SYS_NOTICE + " INTEGER DEFAULT 0, "
			+ TAGBOSS + " INTEGER DEFAULT 0, "
			+ ENTITY_CODE + " LONG DEFAULT 0, "
			+ WELCOME_TYPE + " INTEGER DEFAULT 0, "
			+ MODE + " INTEGER DEFAULT 0, "
			+ IS_SEND_STATE + " INTEGER DEFAULT 0"
			+ ");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
