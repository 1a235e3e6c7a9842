/*
 * Defines the SQLite schema constants for club data under a single content-provider authority:
 * last-visit times, members, club records, notices, tickets and a per-club message list. Each
 * nested table class pairs its column-name strings with a content URI built from URI_FORMAT and
 * its TABLE_NAME, plus DROP_TABLE and CREATE_TABLE statements. The _id column comes from
 * BaseColumns and is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite does not reuse a row id
 * after a deletion. Several tables reuse the same column strings, such as lCode and iCreateTime,
 * so a column is only identified by its name together with its table.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FishBarInfo {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FishBarInfo";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
	/**
	 * 社群的最后访问时间
	 */
	public static final class ClubLastTime implements BaseColumns {
		// 社群的最后访问时间
		public static final String TABLE_NAME = "ClubLastTime";
		/**
		 * Joins the shared prefix with the table name, giving a path whose only segment is
		 * ClubLastTime.
		 */
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TYPE = "type"; 
		public static final String LASTTIME = "lastTime"; // 最后访问时间
		/**
		 * Holds the same lCode string as ClubMember.CODE, so a club code read from one table can
		 * be used directly as a selection value on the other.
		 */
		public static final String CODE = "lCode"; // 鱼吧code
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * Running this against an existing ClubLastTime table does nothing, so a new column only
		 * appears after DROP_TABLE has run first.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
				+ TYPE					+ " INTEGER ," // 字段1 ,类型
				+ LASTTIME			+ " INTEGER," // 字段2 ,最后访问时间
				+ CODE					+ " INTEGER" // 字段3 ,鱼吧编号
				+ ");";
	}
	
	/**
	 * 社群成员
	 */
	public static final class ClubMember implements BaseColumns {
		public static final String TABLE_NAME = "ClubMember";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String CODE = "lCode"; // 鱼吧code
		public static final String CREATECODE = "lCreateCode"; //创建者code
		/**
		 * Although these column names start with s, the table declares them INTEGER, so a Cursor
		 * reads them with getInt or getLong.
		 */
		public static final String VISITOR = "sVisitor"; // 访客,
		public static final String HALL = "sHall"; // 成员在该鱼吧所在节点
		public static final String BLACKLIST = "sBlackList"; // 黑名单
		public static final String LEVEL = "sLevel"; // 权限等级
		public static final String PARAM = "sParam"; // 参数位
		public static final String GROUP = "sGroup"; // 默认组,属于哪一个默认组
		public static final String LASTTIME = "iLastTime"; // 最后访问时间
		public static final String CREATETIME = "iCreateTime"; // 创建时间
		public static final String FISH = "iFish"; // 鱼塘编号
		public static final String CLASS = "iClass"; // 类型
		public static final String CHECKDATE = "iCheckDate";//计算时间
		public static final String MEMBERTYPE = "iMemberType"; // 成员类型
		public static final String NAME = "strName"; // 别名
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The column order follows the constant declarations above, so a SELECT * cursor reports
		 * the columns in that order after _id.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE				+ " INTEGER ," // 字段1 ,鱼吧code
						+ CREATECODE		+ " INTEGER ," // 字段2 ,创建者code
						+ VISITOR			+ " INTEGER ," // 字段3 ,访客
						+ HALL				+ " INTEGER ," // 字段4 ,成员在该鱼吧所在节点
						+ BLACKLIST			+ " INTEGER ," // 字段5 ,黑名单
						+ LEVEL				+ " INTEGER ," // 字段6 ,权限等级
						+ PARAM				+ " INTEGER ," // 字段7 ,参数位
						+ GROUP				+ " INTEGER ," // 字段8 ,默认组
						+ LASTTIME			+ " INTEGER ," // 字段9 ,最后访问时间
						+ CREATETIME		+ " INTEGER ," // 字段10 ,创建时间
						+ FISH				+ " INTEGER ," // 字段11 ,鱼塘编号
						+ CLASS				+ " INTEGER ," // 字段12 ,类型
						+ CHECKDATE			+ " INTEGER ," // 字段13 ,最后计算时间
						+ MEMBERTYPE		+ " INTEGER ," // 字段14 ,会员类型
						+ NAME				+ " VARCHAR  " // 字段15 ,别名
						+ ");";
	}

	/**
	 * 鱼吧信息
	 */
	public static final class FishBarClub implements BaseColumns {
		public static final String TABLE_NAME = "FishBarClub";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * The key column of this table is named lCreateCode, the same string as
		 * ClubMember.CREATECODE and Notice.CREATECODE, and not the lCode that ClubMember.CODE
		 * uses.
		 */
		public static final String CODE = "lCreateCode"; // 鱼吧code
		public static final String STATUS = "bStatus"; // 状态
		public static final String CAPACITY = "iCapacity"; // 鱼吧容量
		public static final String GUEST = "iGuest"; // 鱼吧游客数量
		public static final String CHECKDATE = "iCheckDate"; // 计算时间
		public static final String ROOMDATE = "iRoomDate"; // 圈子计算时间
		public static final String GIFTDATE = "iGiftDate"; // 领取日期
		public static final String TICKETDATE = "iTicketDate"; // 兑换券日期
		public static final String NAME = "strName"; // 鱼吧名
		public static final String SIGN = "strSign"; // 鱼吧描述
		/**
		 * Stored as INTEGER, which SQLite holds as a signed value of up to eight bytes, so it can
		 * be read in full with Cursor.getLong.
		 */
		public static final String COST = "lCost"; // 入鱼吧费用
		public static final String CREATETIEM = "iCreateTime"; // 建立时间
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The last entry, CREATETIEM, has no trailing comma, so any column added after it needs a
		 * comma put in front of it.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID					+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE					+ " INTEGER ," // 字段1 ,鱼吧code
						+ STATUS				+ " INTEGER ," // 字段2 ,状态
						+ CAPACITY				+ " INTEGER ," // 字段3 ,鱼吧容量
						+ GUEST					+ " INTEGER ," // 字段4 ,鱼吧游客数量
						+ CHECKDATE				+ " INTEGER ," // 字段5 ,计算时间
						+ ROOMDATE				+ " INTEGER ," // 字段6 ,圈子计算时间
						+ GIFTDATE				+ " INTEGER ," // 字段7 ,领取日期
						+ TICKETDATE			+ " INTEGER ," // 字段8 ,兑换券日期
						+ NAME					+ " VARCHAR ," // 字段9 ,鱼吧名
						+ SIGN					+ " VARCHAR ," // 字段10 ,鱼吧描述
						+ COST					+ " INTEGER ," //字段11
						+ CREATETIEM			+ " INTEGER "//字段12
						+ ");";
	}
	
	/**
	 * 鱼吧公告信息
	 */
	public static final class Notice implements BaseColumns {
		public static final String TABLE_NAME = "Notice";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String CODE = "lCode"; // 公告code
		public static final String CLUBCODE = "lClubCode"; // 公告所属鱼吧
		public static final String CREATECODE = "lCreateCode"; // 公告创建者
		public static final String TITLE = "strTitle"; // 公告标题
		public static final String CONTENT = "strContent"; // 公告内容
		public static final String NAME = "strName"; // 创建者name
		public static final String FLAG = "iFlag"; // 标志
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The table places CLUBCODE after NAME, not in the order the constants are declared, so
		 * code that reads this table by column index must follow the order below rather than the
		 * field order above.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE				+ " INTEGER ," // 字段1 ,公告code
						+ CREATECODE		+ " INTEGER ," // 字段2 ,公告创建者
						+ TITLE				+ " VARCHAR ," // 字段3 ,公告标题
						+ CONTENT			+ " VARCHAR ," // 字段4 ,公告内容
						+ NAME				+ " VARCHAR ," // 字段5 ,创建者name
						+ CLUBCODE			+ " INTEGER ," // 字段6 ,公告所属鱼吧
						+ FLAG				+ " INTEGER  " // 字段7 ,标志
						+ ");";
	}
	
	/**
	 * 鱼吧抵用券
	 */
	public static final class ClubTicket implements BaseColumns {
		public static final String TABLE_NAME = "ClubTicket";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String CODE = "lCode"; // 鱼吧code
		public static final String CLASS = "sClass"; // 鱼吧币类型
		public static final String DAYTICKET = "sDayTicket"; // 该鱼吧币能购买的日票券
		public static final String MINTICKET= "sMinTicket"; // 该鱼吧币能购买的市票券
		public static final String TICKETTYPE = "BTicketType";//票券类型
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The MINTICKET entry ends with a comma and a space, which SQLite ignores, and TICKETTYPE
		 * stays the last column with no comma.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE				+ " INTEGER ," // 字段1 ,鱼吧code
						+ CLASS				+ " INTEGER ," // 字段2 ,鱼吧币类型
						+ DAYTICKET			+ " INTEGER ," // 字段3 ,该鱼吧币能购买的日票券
						+ MINTICKET			+ " INTEGER, " // 字段4 ,该鱼吧币能购买的市票券
						+ TICKETTYPE		+ " INTEGER " //BTicketType
						+ ");";
	}
	
	/**
	 * Stores message entries keyed by room code and club code, together with a title, content, a
	 * time value and a waiting-to-read flag.
	 */
	public static final class ClubMessagList implements BaseColumns {
		// 社群的消息列表
		public static final String TABLE_NAME = "ClubMessagList";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String ROOMCODE = "lRoomCode";
		public static final String CLUBCODE = "lClubCode";
		public static final String TITLE = "strTitle";
		public static final String CONTENT = "strContent";
		public static final String TIME = "iTime";
		public static final String DATE = "strDate";
		public static final String WAIT_READ = "waitRead"; //待读状态
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * Every column except WAIT_READ ends with a comma, and because the statement is plain
		 * string concatenation, a missing comma only shows up as an SQLite syntax error when the
		 * statement is executed.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ ROOMCODE			+ " INTEGER ," // 字段1 ,lRoomCode
						+ CLUBCODE			+ " INTEGER ," // 字段2 ,lClubCode
						+ TITLE				+ " VARCHAR ," // 字段3 ,strTitle
						+ CONTENT			+ " VARCHAR ," // 字段4 ,strContent
						+ TIME				+ " INTEGER ," // 字段5 ,iTime
						+ DATE				+ " INTEGER ," // 字段6 ,strDate
						+ WAIT_READ			+ " INTEGER " //待读状态
						+ ");";
	}
	
}
