/*
 * Holds the schema for one SQLite table, FaceKeep. It gives an authority string, a content URI
 * built from that authority, one name constant per column, and CREATE_TABLE and DROP_TABLE
 * statements built from those same constants. ContentValues keys, projections and selections
 * should use these constants so they match the schema exactly. Nothing here touches a database:
 * the strings act only when some caller runs them.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 脸书表
 */
public class FacekeepTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceKeepTable";

	// uri
	public static final String URI_FORMAT = "content://" + FacekeepTable.AUTHORITY + "/";

	// 脸书表具体字段
	public static final class FaceKeep implements BaseColumns {

		// 数据库表名
		public static final String TABLE_NAME = "FaceKeep";

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;

		/**
		 * Parsed a single time and shared by every caller. android.net.Uri is immutable, so
		 * sharing one instance is harmless.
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
		/**
		 * RESERVE is INTEGER DEFAULT 0 and RESERVE2 is VARCHAR(1024) DEFAULT '' in CREATE_TABLE.
		 * Rows that never set them read back 0 and an empty string, not null.
		 */
		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";

		// 以下字段只做门店接收对话时使用
		/** 门店的字段(发送时间) */
		public static final String ITIME = "iTime";
		/** 门店的字段(权重) */
		public static final String IWEIGHT = "iWeight";
		/** 门店的字段 (动作) */
		public static final String BACTION = "bAction";
		/** 门店的字段 (返回)*/
		public static final String BRESERVED = "bReserved";
		/** 门店的字段 (返回)*/
		public static final String SDESC = "sDesc";
		
		/** 链接（系统通知）*/
		public static final String LINKCODE = "linkCode";
		/** 标签名（系统通知）*/
		public static final String LINKNAME = "linkName";
		// 都对应的是0是否启用 3出差状态 4仅扩好 5维护 6隐藏 7操作启用 8操作显示 9都禁止
		/** answer字段 1不是 0是 2同意 3拒绝 */
		public static final String ANSWER = "answer";
		/**
		 * CREATE_TABLE makes this INTEGER DEFAULT -1, the same default as ANSWER. That value lies
		 * outside the 0–3 codes listed for answer, so a row never set stays distinguishable.
		 */
		public static final String PARAM = "param";
		/** 反馈自定义字段： 裂变  规则费率  剩余鱼苗  未收取彩头*/
		public static final String ACK_CLASS = "ackClass";
		/**
		 * Paired with ACK_CLASS; both are INTEGER DEFAULT 0 columns.
		 */
		public static final String ACK_INDEX = "ackIndex";
		/** 抢单人代码 */
		public static final String LLINK = "lLink";
		/** 悬赏人代码 */
		public static final String LROBCODE = "lRobCode";
		/** 悬赏人名字 */
		public static final String ROBNAME = "robName";
		/** 悬赏钱 */
		public static final String IMONEY = "iMoney";
		/** 是否是表的内容 */
		public static final String BTABLE = "bTable";
		/** 房间或商户的名字、备注 */
		public static final String STRGOAL = "strGoal";
		/** 回执的内容 */
		public static final String STRANSWER = "strAnswer";
		/** 回执的地址 */
		public static final String STRADDR = "strAddr";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1）　强化后盈亏鱼  剩余数量／未收取彩头（多个属性用／分开）*/
		public static final String SCALE = "scale";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1） 强化后盈亏鱼   剩余数量／未收取彩头（多个属性用／分开）*/
		public static final String SURPLUS_FISH = "surplus_fish";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1） 强化后盈亏鱼   剩余数量／未收取彩头（多个属性用／分开）*/ 
		public static final String UNCOLLECTED_FISH = "uncollected_fish";
		/** 反馈：认领类反馈自辨别字段(0认领 1取消认领 2任务开工 3任务撤销 4任务完成) */
		public static final String STRDESC = "strDesc";

		/**
		 * Each column name comes only from its constant. IF NOT EXISTS makes a rerun on an
		 * existing table do nothing, so a column added here reaches an existing database only
		 * through DROP_TABLE or an ALTER. messageCode is UNIQUE: a second row with the same code
		 * breaks the constraint, though SQLite lets several rows hold NULL there. iTime, iWeight,
		 * bAction, bReserved, sDesc, bTable and strGoal have no DEFAULT, so omitted values read
		 * back as NULL. A DATE column gets NUMERIC affinity, and VARCHAR lengths are not enforced.
		 * A new column goes before the final " );" with a comma after strDesc.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + FaceKeep.TABLE_NAME + " ("//
				+ FaceKeep._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," //
				+ FaceKeep.MESSAGE_CODE + " INTEGER UNIQUE," //
				+ FaceKeep.SENDER_CODE + " INTEGER DEFAULT 0," //
				+ FaceKeep.SESSION + " INTEGER DEFAULT 0," //
				+ FaceKeep.GROUP + " INTEGER DEFAULT 0," //
				+ FaceKeep.TITLE + " VARCHAR(512) DEFAULT ''," // 脸书内容（标题__着笔人代____内容）,实体说的名字
				+ FaceKeep.CONTENT + " VARCHAR(1024) DEFAULT ''," // 脸书内容
				+ FaceKeep.DATE + " DATE DEFAULT ''," //
				+ FaceKeep.TYPE + " INTEGER DEFAULT 0," // 脸书类型
				+ FaceKeep.IS_SEND + " INTEGER DEFAULT 0," // 是否是发送
				+ FaceKeep.STATE + " INTEGER DEFAULT -9," // 1：正在输入 2：对方不在线  3：不是好友 -9:普通
				+ FaceKeep.DURATION + " INTEGER DEFAULT 0,"// 声音时间, 视频时间
				+ FaceKeep.LONGITUDE + " INTEGER DEFAULT 0,"// 经度
				+ FaceKeep.LATITUDE + " INTEGER DEFAULT 0,"// 纬度
				+ FaceKeep.SIZE + " INTEGER DEFAULT 0,"// 文件大小
				+ FaceKeep.MSG_PROGRESS + " INTEGER DEFAULT 0,"//
				+ FaceKeep.DESCRIPTION + " VARCHAR(1024) DEFAULT ''," //
				+ FaceKeep.DEALT_LEN + " INTEGER DEFAULT 0," //
				+ FaceKeep.IS_RAW + " INTEGER DEFAULT 0," //
				+ FaceKeep.IS_ACK + " INTEGER DEFAULT 0," // 是否是回应
				+ FaceKeep.IS_ROOM_FREE + " INTEGER DEFAULT 0," // 直播是否免费
				+ FaceKeep.PRIVATE_RECV_CODE + " INTEGER DEFAULT 0," //
				+ FaceKeep.RESERVE + " INTEGER DEFAULT 0,"//
				+ FaceKeep.RESERVE2 + " VARCHAR(1024) DEFAULT '', "//
				+ FaceKeep.ITIME + " INTEGER ,"// 门店的发送时间
				+ FaceKeep.IWEIGHT + " INTEGER ,"// 门店的权重
				+ FaceKeep.BACTION + " INTEGER ,"// 门店用
				+ FaceKeep.BRESERVED + " INTEGER ,"// 门店用
				+ FaceKeep.SDESC + " INTEGER ,"// 门店用
				+ FaceKeep.LINKCODE + " INTEGER DEFAULT 0, "//
				+ FaceKeep.LINKNAME + " VARCHAR DEFAULT '', "
				+ FaceKeep.ANSWER + " INTEGER  DEFAULT -1,"
				+ FaceKeep.PARAM + " INTEGER  DEFAULT -1,"
				+ FaceKeep.ACK_CLASS + " INTEGER DEFAULT 0, "
				+ FaceKeep.ACK_INDEX + " INTEGER DEFAULT 0, "
				/*悬赏的抢单人 悬赏人 悬赏人名字  悬赏钱 是否需要关闭审核表时候能利用到*/
				+ FaceKeep.LLINK + " INTEGER DEFAULT 0 ,"
				+ FaceKeep.LROBCODE + " INTEGER DEFAULT 0 ,"
				+ FaceKeep.ROBNAME + " VARCHAR DEFAULT '',"
				+ FaceKeep.IMONEY + " INTEGER DEFAULT 0 ,"
				// 是否是表的内容    房间或商户的名字	回执的内容   回执的地址
				+ FaceKeep.BTABLE + " INTEGER ,"
				+ FaceKeep.STRGOAL + " VARCHAR ,"
				+ FaceKeep.STRANSWER + " VARCHAR DEFAULT '',"
				+ FaceKeep.STRADDR + " VARCHAR DEFAULT '',"
				/*反馈用的字段*/
				+ FaceKeep.SCALE + " INTEGER  DEFAULT -1 ,"
				+ FaceKeep.SURPLUS_FISH + " INTEGER  DEFAULT -1 ,"
				+ FaceKeep.UNCOLLECTED_FISH + " INTEGER  DEFAULT -1 ,"
				+ FaceKeep.STRDESC + " VARCHAR(1024) DEFAULT ''"
				+ "  );";

		/**
		 * Running this deletes the table and all its rows. IF EXISTS stops it failing when the
		 * table is absent, so it can run before CREATE_TABLE to rebuild the schema.
		 */
		public static final String DROP_TABLE = "drop table if exists " + FaceKeep.TABLE_NAME;

	}

}
