/*
 * Holds the schema for the FamilyChat table, the widest shown. Its first columns, _id through
 * isAck, match FaceKeep and FacepoolChat. Next come reserve and reserve2, then the ack columns and
 * a set of detail, reward and receipt columns whose names also appear in FaceKeep. Four
 * player-code slots with game columns follow, then entity name, URL and type columns. Callers and
 * CREATE_TABLE both use these constants, so renaming a constant renames the column. An existing
 * table keeps the old name, though, because CREATE_TABLE uses IF NOT EXISTS.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FamilyChatTable {

	/**
	 * Differs from the other authorities shown, so FamilyChat URIs are routed on their own.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FamilyChatTable";

	// uri
	public static final String URI_FORMAT = "content://" + FamilyChatTable.AUTHORITY + "/";

	// 家族聊天具体字段
	public static final class FamilyChat implements BaseColumns {

		// 数据库表名
		public static final String TABLE_NAME = "FamilyChat";

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;

		/**
		 * Parsed once at class load and shared; Uri instances are immutable.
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
		/**
		 * Here RESERVE and RESERVE2 sit right after isAck and before ackClass, the reverse of
		 * FacepoolChat. Index-based cursor reads differ between the two tables.
		 */
		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";
		
		/** 反馈自定义返回码 */
		public static final String ACK_CLASS = "ackClass";
		/**
		 * Paired with ACK_CLASS; both are INTEGER DEFAULT 0, so an unset ack reads back 0.
		 */
		public static final String ACK_INDEX = "ackIndex";
		/** 自己的字段 是否是群主*/
		public static final String TAGBOSS = "tagBoss";
		/** 详情的字段 实体代码*/
		public static final String ENTITYCODE = "entityCode";
		/** 详情的字段 身份*/
		public static final String LEVEL = "level";
		/** 详情的字段 创建时间*/
		public static final String ITIME = "iTime";
		/** 详情的字段 权重*/
		public static final String IWEIGHT = "iWeight";
		/** 抢单人代码 */
		public static final String LLINK = "lLink";
		/** 悬赏人代码 */
		public static final String LROBCODE = "lRobCode";
		/** 悬赏钱 */
		public static final String IMONEY = "iMoney";
		/** 链接（系统通知）*/
		public static final String LINKNAME = "linkName";
		/** 悬赏人名字 */
		public static final String ROBNAME = "robName";
		/** 详情字段 操作*/
		public static final String BACTION = "bAction";
		/** 详情字段 是否是表 */
		public static final String BTABLE = "bTable";
		/** 详情字段 父代码*/
		public static final String SDESC = "sDesc";
		/** 回执的内容 */
		public static final String STRGOAL = "strGoal";
		/** answer字段 1不是 0是 2同意 3拒绝 */
		public static final String ANSWER = "answer";
		/** 回执的内容 */
		public static final String STRANSWER = "strAnswer";
		/** 回执的地址 */
		public static final String STRADDR = "strAddr";
		/** 详情字段 字串*/
		public static final String STRDESC = "strDesc";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1）　强化后盈亏鱼  剩余数量／未收取彩头（多个属性用／分开）*/
		public static final String SCALE = "scale";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1） 强化后盈亏鱼   剩余数量／未收取彩头（多个属性用／分开）*/
		public static final String SURPLUS_FISH = "surplus_fish";
		/** 反馈：宠物缩放比例（-1就不用设置了，0-1） 强化后盈亏鱼   剩余数量／未收取彩头（多个属性用／分开）*/ 
		public static final String UNCOLLECTED_FISH = "uncollected_fish";
		
		/****下面的是牌局中的字段*********/
		public static final String PLAYERCODE1 = "playerCode1";
		/**
		 * Together with PLAYERCODE1 these form four INTEGER DEFAULT 0 slots, so an empty slot
		 * reads 0. Their PLAYERCODE*NAME columns are VARCHAR DEFAULT '' and CREATE_TABLE places
		 * them at the very end of the table, not beside the codes.
		 */
		public static final String PLAYERCODE2 = "playerCode2";
		public static final String PLAYERCODE3 = "playerCode3";
		public static final String PLAYERCODE4 = "playerCode4";
		public static final String PLAYERCODE1NAME = "playerCode1Name";
		public static final String PLAYERCODE2NAME = "playerCode2Name";
		public static final String PLAYERCODE3NAME = "playerCode3Name";
		public static final String PLAYERCODE4NAME = "playerCode4Name";
		/**
		 * PLAYERNAME, TOTAL, CARDSTATE, RESULT and MYCARDS are BLOB columns without defaults. They
		 * read back as NULL until written and keep whatever bytes or text is stored, unconverted.
		 * GAMESTATE is INTEGER DEFAULT 0.
		 */
		public static final String PLAYERNAME= "playerName";
		public static final String TOTAL = "total";
		public static final String CARDSTATE = "cardState";
		public static final String RESULT = "result";
		public static final String MYCARDS = "myCards";
		public static final String GAMESTATE = "gameState";
		
		/**
		 * ENTITYNAME and the four URL columns are VARCHAR DEFAULT '', so unset values read as
		 * empty strings. ENTITY_TYPE is INTEGER DEFAULT 0.
		 */
		public static final String ENTITYNAME = "entityName";
		public static final String ENTITY_NEWS_URL = "entityNewsUrl";
		public static final String ENTITY_PRODUCT_URL = "entityProductUrl";
		public static final String ENTITY_RECRUITMENT_URL = "entityRecruitmentUrl";
		public static final String ENTITY_SALES_URL = "entitySalesUrl";
		public static final String ENTITY_TYPE= "entityType";
		
		/**
		 * Some columns share names with FaceKeep but not defaults. Here iTime, iWeight, bAction,
		 * bTable and sDesc default to 0 and strGoal to '', where FaceKeep leaves them NULL, so
		 * code shared between the tables sees different unset values. level and answer default to
		 * -1, and scale, surplus_fish and uncollected_fish also default to -1. messageCode is
		 * UNIQUE. Column order is the order of concatenation, so playerCode4Name comes last, and a
		 * new column needs a comma added after its default.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + FamilyChat.TABLE_NAME + " ("//
				+ FamilyChat._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," //
				+ FamilyChat.MESSAGE_CODE + " INTEGER UNIQUE," //
				+ FamilyChat.SENDER_CODE + " INTEGER DEFAULT 0," //
				+ FamilyChat.SESSION + " INTEGER DEFAULT 0," //
				+ FamilyChat.GROUP + " INTEGER DEFAULT 0," //
				+ FamilyChat.TITLE + " VARCHAR(512) DEFAULT ''," // 脸书内容（标题__着笔人代____内容）,实体说的名字
				+ FamilyChat.CONTENT + " VARCHAR(1024) DEFAULT ''," // 脸书内容
				+ FamilyChat.DATE + " DATE DEFAULT ''," //
				+ FamilyChat.TYPE + " INTEGER DEFAULT 0," // 脸书类型
				+ FamilyChat.IS_SEND + " INTEGER DEFAULT 0," // 是否是发送
				+ FamilyChat.STATE + " INTEGER DEFAULT -9," // 1：正在输入 2：对方不在线  3：不是好友 -9:普通
				+ FamilyChat.DURATION + " INTEGER DEFAULT 0,"// 声音时间, 视频时间
				+ FamilyChat.LONGITUDE + " INTEGER DEFAULT 0,"// 经度
				+ FamilyChat.LATITUDE + " INTEGER DEFAULT 0,"// 纬度
				+ FamilyChat.SIZE + " INTEGER DEFAULT 0,"// 文件大小
				+ FamilyChat.MSG_PROGRESS + " INTEGER DEFAULT 0,"//
				+ FamilyChat.DESCRIPTION + " VARCHAR(1024) DEFAULT ''," //
				+ FamilyChat.DEALT_LEN + " INTEGER DEFAULT 0," //
				+ FamilyChat.IS_RAW + " INTEGER DEFAULT 0," //
				+ FamilyChat.IS_ACK + " INTEGER DEFAULT 0," // 是否是回应
				+ FamilyChat.RESERVE + " INTEGER DEFAULT 0,"//
				+ FamilyChat.RESERVE2 + " VARCHAR(1024) DEFAULT '' ,"//
				+ FamilyChat.ACK_CLASS + " INTEGER DEFAULT 0,"
				+ FamilyChat.ACK_INDEX + " INTEGER DEFAULT 0,"
				+ FamilyChat.TAGBOSS + " INTEGER DEFAULT 0 ,"
				+ FamilyChat.ENTITYCODE + " INTEGER DEFAULT 0 , "
				+ FamilyChat.LEVEL + " INTEGER DEFAULT -1,"
				+ FamilyChat.ITIME + " INTEGER DEFAULT 0,"
				+ FamilyChat.IWEIGHT + " INTEGER DEFAULT 0,"
				+ FamilyChat.LLINK + " INTEGER DEFAULT 0 ,"
				+ FamilyChat.LROBCODE + " INTEGER DEFAULT 0 ,"
				+ FamilyChat.IMONEY + " INTEGER DEFAULT 0 ,"
				+ FamilyChat.LINKNAME + " VARCHAR DEFAULT '',"
				+ FamilyChat.ROBNAME + " VARCHAR DEFAULT '',"
				+ FamilyChat.BACTION + " INTEGER DEFAULT 0,"
				// 是否是表的内容    房间或商户的名字	回执的内容   回执的地址
				+ FamilyChat.BTABLE + " INTEGER DEFAULT 0,"
				+ FamilyChat.SDESC + " INTEGER DEFAULT 0,"
				+ FamilyChat.STRGOAL + " VARCHAR DEFAULT '',"
				+ FamilyChat.ANSWER + " INTEGER DEFAULT -1 ,"
				+ FamilyChat.STRANSWER + " VARCHAR DEFAULT '',"
				+ FamilyChat.STRADDR + " VARCHAR DEFAULT '',"
				+ FamilyChat.STRDESC + " VARCHAR(1024) DEFAULT '' ,"
				+ FamilyChat.SCALE + " INTEGER  DEFAULT -1 ,"
				+ FamilyChat.SURPLUS_FISH + " INTEGER  DEFAULT -1 ,"
				+ FamilyChat.UNCOLLECTED_FISH + " INTEGER  DEFAULT -1 ,"
				+ FamilyChat.PLAYERCODE1 + " INTEGER DEFAULT 0, "// 玩家1
				+ FamilyChat.PLAYERCODE2 + " INTEGER DEFAULT 0, "// 玩家2
				+ FamilyChat.PLAYERCODE3 + " INTEGER DEFAULT 0, "// 玩家3
				+ FamilyChat.PLAYERCODE4 + " INTEGER DEFAULT 0, "// 玩家4
				+ FamilyChat.PLAYERNAME + " BLOB, " // 玩家昵称列表
				+ FamilyChat.TOTAL + " BLOB, "
				+ FamilyChat.CARDSTATE + " BLOB, "
				+ FamilyChat.RESULT + " BLOB, "
				+ FamilyChat.MYCARDS + " BLOB ,"
				+ FamilyChat.GAMESTATE + " INTEGER DEFAULT 0, " // 游戏状态
				+ FamilyChat.ENTITYNAME + " VARCHAR DEFAULT ''," 
				+ FamilyChat.ENTITY_NEWS_URL + " VARCHAR DEFAULT ''," 
				+ FamilyChat.ENTITY_PRODUCT_URL + " VARCHAR DEFAULT ''," 
				+ FamilyChat.ENTITY_RECRUITMENT_URL + " VARCHAR DEFAULT ''," 
				+ FamilyChat.ENTITY_SALES_URL + " VARCHAR DEFAULT ''," 
				+ FamilyChat.ENTITY_TYPE + " INTEGER  DEFAULT 0 ," 
				
				+ FamilyChat.PLAYERCODE1NAME + " VARCHAR  DEFAULT '',"// 玩家1
				+ FamilyChat.PLAYERCODE2NAME + " VARCHAR  DEFAULT '',"// 玩家2
				+ FamilyChat.PLAYERCODE3NAME + " VARCHAR  DEFAULT '',"// 玩家3
				+ FamilyChat.PLAYERCODE4NAME + " VARCHAR  DEFAULT ''"// 玩家4
				+ " );";

		/**
		 * Deletes the table and every row; IF EXISTS keeps it from failing when the table is
		 * missing.
		 */
		public static final String DROP_TABLE = "drop table if exists " + FamilyChat.TABLE_NAME;
		
	}
}
