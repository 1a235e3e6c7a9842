package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Authority for every Cycles table; each table URI is URI_FORMAT plus its table name.
 */
public class Cycles {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Cycles";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Column keys and SQL for the Cycle table. CREATE_TABLE uses IF NOT EXISTS, so a renamed or added
	 * column never reaches a table that already exists.
	 */
	public static final class Cycle implements BaseColumns {
	    /**
	     * 数据库表名  Cycle
	     * X = Y;
	     * X : 字段
	     * Y : 描述

	     * _id = long  id值
	     * messageCode = long  messageCode值
	     * ownerCode = long  ownerCode值
	     * type = int  type值
	     * date = date  时间值date(时间毫秒数)
	     * address = string  地址值
	     * lastTime = int  最新时间值
	     * content = string  内容值
	     * note = string  0=自己发布的  1=转发的值
	     * support = string  支持值
	     * report = int 0被举报过，1未被举报过
	     * rootCode = long  最上层的code值
	     * prevMessage = int  前一条消息值
	     * iWaitRead = int  未读值
	     * iState = int  未知值
	     * iMessageIndex = int  消息索引值
	     * iMessageClass = int  消息类型值
	     * isImage = int  是否包含图片值
	     * firstOpt = int  未知值
	     * showMore = int  显示更多值
	     * otherArray = byte[] 其他字段的存储
	     * 
	     * 
	     * 数据库表索引  Cycle
	     * messageCode_index
	     */

		// 数据库表名
	    public static final String TABLE_NAME = "Cycle";
	    // 复制表名
	    public static final String TABLE_NAME_COPY = "Cycle_COPY";

	    /**
	     * Declared UNIQUE in CREATE_TABLE, so a second row with the same messageCode fails under
	     * default conflict handling.
	     */
	    public static final String MESSAGE_CODE = "messageCode";
	    public static final String OWNER_CODE = "ownerCode";
	    //朋友圈类型(2001 2广场 2002 2庭院)
	    public static final String TYPE = "type";
	    // 发表时间
	    public static final String DATE = "date";
	    //地址
	    public static final String ADDRESS = "address";
	    // 最晚更新时间
	    public static final String LASTTIME = "lastTime";
	    // 内容文本
	    public static final String CONTENT = "content";
	    // 转发人
	    public static final String NOTE = "note";
	    // 点赞人值
	    public static final String SUPPORT = "support";
	    // 举报值
	    public static final String REPORT = "report";
	    // postRootID
	    public static final String ROOTMESSAGE = "rootMessage";
	    // 上层消息id
	    public static final String ROOTCODE = "rootCode";
	    // 上条消息id
	    public static final String PREVMESSAGE = "prevMessage";
	    // 图片多时会有url地址列表
	    public static final String HTTP = "http";
	    // 在数据集的第几条
	    public static final String INDEX = "iIndex";
	    // 同一个semessageClass下的消息体顺序  发表庭院 id为2001 其他为2002 发布广场为5001 其他为5002
	    public static final String CROWDS = "crowds";
	    // 未读信息
	    public static final String WAITREAD = "iWaitRead";
	    // 是否好友
	    public static final String ISFRIEND = "isFriend";
	    // 状态值
	    public static final String STATE = "iState";
	    // 消息索引
	    public static final String MESSAGEINDEX = "iMessageIndex";
	    // 消息类型
	    public static final String MESSAGECLASS = "iMessageClass";
	    // 是否包含图片
	    public static final String ISIMAGE = "isImage";
	    // 顤顶的是分局还是庭院
	    public static final String FIRSTOPT = "firstOpt";
	    // 是否显示更多
	    public static final String SHOWMORE = "showMore";
	    // 是否展开
	    public static final String EXPAND = "expand";
	    // 多图片时是否收起
	    public static final String ISHIDE = "isHide";
	    // 图片是否显示过
	    public static final String ISSHOW = "isShow";
	    // 其他字段的存储
	    public static final String OTHER_ARRAY = "otherArray";
	    // 子表最新的时间
	    public static final String SUBLASTTIME = "subLastTime";
	    // 当前状态  详细内容看备注
	    public static final String STATUS = "iStatus";


	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
	    /**
	     * String form of CONTENT_URI, built from the same parts; change both together.
	     */
	    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;

	    // 访问此表的uri
	    public static final Uri CONTENT_GROUPBY_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME + "/groupby");
	    /**
	     * Same table as CONTENT_URI_STRING with a trailing "/groupby" segment; that suffix is the only
	     * difference.
	     */
	    public static final String CONTENT_GROUPBY_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME + "/groupby";

	    /**
	     * Run after CREATE_TABLE, because an index on a missing table fails. IF NOT EXISTS lets it
	     * repeat on every open. The index name comes out as messageCode_index, and index names share
	     * one namespace per database.
	     */
	    public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS "
	    		+ MESSAGE_CODE + "_index ON " + TABLE_NAME + " (" + MESSAGE_CODE + ") ";

	    /**
	     * An insert that omits a column gets its default here: iStatus -1, showMore 2, isShow 0. Every
	     * other column is left NULL. In SQLite the VARCHAR lengths are not enforced.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"

				+ MESSAGE_CODE + " INTEGER UNIQUE,"
				+ OWNER_CODE + " INTEGER,"
				+ TYPE + " INTEGER,"
				+ DATE + " DATE,"
				+ ADDRESS + " VARCHAR(512),"
				+ LASTTIME + " INTEGER,"
				+ CONTENT + " VARCHAR(1024),"
				+ NOTE + " INTEGER,"
				+ SUPPORT + " INTEGER,"
				+ REPORT + " INTEGER,"
				+ ROOTMESSAGE + " INTEGER,"
				+ ROOTCODE + " INTEGER,"
				+ PREVMESSAGE + " INTEGER,"
				+ HTTP + " VARCHAR(512),"
				+ INDEX + " INTEGER,"
				+ CROWDS + " INTEGER,"
				+ WAITREAD + " INTEGER,"
				+ ISFRIEND + " INTEGER,"
				+ STATE + " INTEGER,"
				+ STATUS + " INTEGER DEFAULT -1,"
				+ MESSAGEINDEX + " INTEGER,"
				+ MESSAGECLASS + " INTEGER,"
				+ ISIMAGE + " INTEGER,"
				+ FIRSTOPT + " INTEGER,"
				+ SHOWMORE + " INTEGER DEFAULT 2,"
				+ EXPAND + " INTEGER,"
				+ ISHIDE + " INTEGER,"
				+ ISSHOW + " INTEGER DEFAULT 0,"
				+ OTHER_ARRAY + " BLOB,"
				+ SUBLASTTIME + " INTEGER);";

	    /**
	     * Removes every Cycle row. Rebuild with CREATE_TABLE, then CREATE_INDEX.
	     */
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;

	    /**
	     * Builds "Cycle_COPY", the same name as TABLE_NAME_COPY; keep the two in step.
	     */
	    public static final String DROP_TABLE_COPY = "drop table if exists "+TABLE_NAME + "_COPY";
	}

	/**
	 * Draft table. lMessageCode has no UNIQUE constraint or index, so the same code may appear in
	 * several rows. All columns but _id start NULL.
	 */
	public static final class CycleDraft implements BaseColumns {

		/**
	     * 数据库表名  CycleDraft
	     * X = Y;
	     * X : 字段
	     * Y : 描述
	     *
	     * _id = long  id值;
	     * lMessageCode = long  messageCode值;
	     * lToCode = long  toCode值;
	     * iType = int  type值;
	     * strContent = string  后台返回的内容 json解析前字符串 内有m_code msgcode
	     * 				 m_content 图片为base64 文字为文字 m_type
	     * 				 几种发送模板  发送开心果表情(开心果id) 直接显示相应的表情包
	     */
		// 数据库表名
	    public static final String TABLE_NAME = "CycleDraft";
	    // id
	    public static final String MESSAGECODE = "lMessageCode";
	    // 目标code
	    public static final String TOCODE = "lToCode";
	    // 内容类型
	    public static final String TYPE = "iType";
	    // 后台返回的内容 json解析前字符串 内有m_code msgcode, m_content 图片为base64 文字为文字 m_type, type字段此内容的意义
	    public static final String CONTENT = "strContent";


	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
	    /**
	     * String form of CONTENT_URI; change both together.
	     */
	    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;

	    // 建表语句
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
				 MESSAGECODE+" INTEGER,"+TOCODE+" INTEGER,"+TYPE+" INTEGER,"+
				 CONTENT+" VARCHAR(512));";
	    //删除语句
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}

	/**
	 * Comment rows. No code column is UNIQUE or indexed, so duplicates are accepted and lookups by
	 * code scan the table.
	 */
	public static final class CycleMessage implements BaseColumns {

		/**
	     * 数据库表名  CycleMessage
	     * X = Y;
	     * X : 字段
	     * Y : 描述

	     * _id = long  id值
	     * lMainMessageCode = long 主体的id
	     * lMessageCode = long  messageCode值;主体的orign值 
	     * lOwnerCode = long  ownerCode值;群主
	     * lCustomCode = long  customCode值;朋友圈 属性值 2001 2002 5001 5002
	     * lSenderCode = long  senderCode值;发布者
	     * strComment = String  评论参数 谁评论谁，自己则为自己的名字;
	     * strDate = string  date值;时间
	     * iType = int  type值;
	     * iOtherType = int  其他类型 开心果子表=0 锦囊子表
	     * iWaitRead = int  waitRead值;
	     * iReport = int  report值;
	     * iContentType = int  内容类型值;
	     * strContent = strirng  内容值;评论内容如果时jsonarray 则是一堆popupwindow 打开 如果是普通信息则是文本显示
	     * strRecv = strirng  发布内容的人
	     * strPath = strirng  路径值;
	     */

		// 数据库表名
	    public static final String TABLE_NAME = "CycleMessage";
	    // id
	    public static final String MAINMESSGAECODE = "lMainMessageCode";
	    // 消息id
	    public static final String MESSAGECODE = "lMessageCode";
	    // 消息人id
	    public static final String OWNERCODE = "lOwnerCode";
	    /**
	     * Stored as INTEGER like the other code columns. Values are as listed in the class doc.
	     */
	    public static final String CUSTOMCODE = "lCustomCode";
	    // 评论者id
	    public static final String SENDERCODE = "lSenderCode";
	    /**
	     * Text column, VARCHAR(512), with no default.
	     */
	    public static final String COMMENT = "strComment";
	    // 编辑时间
	    public static final String DATE = "strDate";
	    // 消息类型
	    public static final String TYPE = "iType";
	    // 子表 0庭院  1广场
	    public static final String OTHERTYPE = "iOtherType";
	    /**
	     * No defaults on this column or the two below, so an insert that leaves them out stores NULL,
	     * not 0.
	     */
	    public static final String WAITREAD = "iWaitRead";
	    public static final String REPORT = "iReport";
	    public static final String CONTENTTYPE = "iContentType";

	    // 评论内容
	    public static final String CONTENT = "strContent";

	    // 评论者
	    public static final String RECV = "strRecv";
	    // 视频或者其他  用时可在里面加个
	    public static final String PATH = "strPath";

	    /**
	     * The only column here with a default: 0 when an insert omits it.
	     */
	    public static final String ACKTIME = "lAckTime";



	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
	    /**
	     * String form of CONTENT_URI; change both together.
	     */
	    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;


	    /**
	     * strDate is declared DATE, which gives NUMERIC affinity in SQLite, so numeric-looking text is
	     * stored as a number. VARCHAR(512) lengths are not enforced.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MAINMESSGAECODE + " INTEGER,"
				+ MESSAGECODE + " INTEGER,"
				+ OWNERCODE + " INTEGER,"
				+ CUSTOMCODE + " INTEGER,"
				+ SENDERCODE + " INTEGER,"
				+ COMMENT + " VARCHAR(512),"
				+ DATE + " DATE,"
				+ TYPE + " INTEGER,"
				+ OTHERTYPE + " INTEGER,"
				+ WAITREAD + " INTEGER,"
				+ REPORT + " INTEGER,"
				+ CONTENTTYPE + " INTEGER,"
				+ CONTENT + " VARCHAR(512),"
				+ RECV + " VARCHAR(512),"
				+ PATH + " VARCHAR(512),"
				+ ACKTIME + " INTEGER DEFAULT 0);";

	  //删除语句
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}

	/**
	 * Outbox rows for items sent out. Unlike Cycle.iStatus, iStatus here has no default, so it stays
	 * NULL until written.
	 */
	public static final class CycleOutbox implements BaseColumns {

		/**
	     * 数据库表名  CycleOutbox
	     * X = Y;
	     * X : 字段
	     * Y : 描述
	     * _id = long  id值
	     * lMessageCode = long 总id值
	     * lMainMessageCode = long 子id值
	     * iType = int 发布类型
	     * lTime = long 发布的时间
	     * iErrorCode = long 返回的errorcode
	     * strDate = string 时间
	     * 发过去的内容 除文字时 为json串 包含  m_code 内容类型
	     * 								    m_type	 图片id
	     * 
	     */

		// 数据库表名
	    public static final String TABLE_NAME = "CycleOutbox";

	    public static final String MESSAGECODE = "lMessageCode";
	    public static final String MAINMESSAGECODE = "lMainMessageCode";
	    public static final String TYPE = "iType";
	    public static final String TIME = "lTime";
	    /**
	     * Stored as INTEGER although the class doc lists it as long; SQLite INTEGER holds up to 64
	     * bits, so both fit.
	     */
	    public static final String ERRORCODE = "iErrorCode";
	    public static final String STATUS = "iStatus";
	    /**
	     * VARCHAR, so ordering by strDate compares text rather than time. lTime is the INTEGER
	     * alternative.
	     */
	    public static final String DATE = "strDate";

	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
	    /**
	     * String form of CONTENT_URI; change both together.
	     */
	    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;

	    /**
	     * Only _id is constrained. Nothing stops two rows with the same lMessageCode.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGECODE + " INTEGER,"
				+ MAINMESSAGECODE + " INTEGER,"
				+ TYPE + " INTEGER,"
				+ TIME + " INTEGER,"
				+ ERRORCODE + " INTEGER,"
				+ STATUS + " INTEGER,"
				+ DATE + " VARCHAR(512));";

	    //删除语句
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}

	/**
	 * Sub-item rows. iType, iFlag, iStatus and isSend hold the 0/1 values listed above but have no
	 * defaults, so an omitted value reads NULL, which is neither.
	 */
	public static final class CycleSubitem implements BaseColumns {

		/**
	     * 数据库表名  CycleSubitem
	     * X = Y;
	     * X : 字段
	     * Y : 描述

	     * _id = long  id值
	     * lMainMessageCode  = long  主id值
	     * lMessageCode = long  消息id值
	     * lCode = long  code值
	     * 广播 插在副表的时候 code存的是消息里的ID 其他的存的是ZoneID
	     * lSenderCode = long  senderCode值
	     * lRecvCode = long  receivercode值
	     * strSender = String  sender值
	     * strRecv = String  recv(lbs+uid+did)值;
	     * iType = int  type(0子表， 1子表的子表)值;
	     * iMessageClass = int  messageClass值;
	     * iMessageIndex = int  messageIndex值;
	     * iMessageTime = int  消息时间值;
	     * iFlag = int  0删除 1在 flag值;
	     * iStatus = int  0 不显示点  1显示 status值;
	     * isSend = int  0自己发送 1好友发送 isSend值;
	     * iSupportCount = int  支持数值;
	     * iCommentCount = int  评论数值;
	     * iSendCount = int  转发数值;
	     * iTime = int 服务器返回时间
	     * strContent = string  内容值;
	     */

		// 数据库表名
	    public static final String TABLE_NAME = "CycleSubitem";
	    // id
	    public static final String MAINMESSGAECODE = "lMainMessageCode";
	    // 消息id
	    public static final String MESSAGECODE = "lMessageCode";
	    // 体id
	    public static final String CODE = "lCode";
	    // 发送人code
	    public static final String SENDERCODE = "lSenderCode";
	    // 链接人code
	    public static final String RECVCODE = "lRecvCode";
	    // 发送人name
	    public static final String SENDER = "strSender";
	    // 链接人name
	    public static final String RECV = "strRecv";
	    /**
	     * Class doc: 0 is a sub-item, 1 a sub-item of a sub-item.
	     */
	    public static final String TYPE = "iType";
	    public static final String MESSAGECLASS = "iMessageClass";
	    public static final String MESSAGEINDEX = "iMessageIndex";
	    // 后台标的时间
	    public static final String MESSAGETIME = "iMessageTime";
	    /**
	     * Class doc: 0 marks a deleted row and 1 a present one, so a deleted item can still be a row.
	     */
	    public static final String FLAG = "iFlag";
	    /**
	     * Class doc: 0 hides the dot and 1 shows it.
	     */
	    public static final String STATUS = "iStatus";
	    // 是不是自己发送
	    public static final String ISSEND = "isSend";
	    // 支持数值
	    public static final String SUPPORTCOUNT = "iSupportCount";
	    // 评论数值
	    public static final String COMMENTCOUNT = "iCommentCount";
	    // 转发数值
	    public static final String SENDCOUNT = "iSendCount";
	    // 服务器返回时间
	    public static final String TIME = "iTime";
	    /**
	     * VARCHAR(512), not enforced by SQLite.
	     */
	    public static final String CONTENT = "strContent";



	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
	    /**
	     * String form of CONTENT_URI; change both together.
	     */
	    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;

	    // 访问此表的uri
	    public static final Uri CONTENT_GROUPBY_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME + "/groupby");
	    /**
	     * Differs from CONTENT_URI_STRING only by the "/groupby" segment.
	     */
	    public static final String CONTENT_GROUPBY_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME + "/groupby";

	    /**
	     * lMessageCode is not UNIQUE here, so many sub-items may share one code. The index name
	     * lMessageCode_index differs from Cycle's messageCode_index, as it must within one database.
	     * Run after CREATE_TABLE.
	     */
	    public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS "
	    		+ MESSAGECODE + "_index ON " + TABLE_NAME + " (" + MESSAGECODE + ") ";

	    /**
	     * The support, comment and send counts have no default, so they read NULL rather than 0 until
	     * first written.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MAINMESSGAECODE + " INTEGER,"
				+ MESSAGECODE + " INTEGER,"
				+ CODE + " INTEGER,"
				+ SENDERCODE + " INTEGER,"
				+ RECVCODE + " INTEGER,"
				+ SENDER + " VARCHAR(512),"
				+ RECV + " VARCHAR(512),"
				+ TYPE + " INTEGER,"
				+ MESSAGECLASS + " INTEGER,"
				+ MESSAGEINDEX + " INTEGER,"
				+ MESSAGETIME + " INTEGER,"
				+ FLAG + " INTEGER,"
				+ STATUS + " INTEGER,"
				+ ISSEND + " INTEGER,"
				+ SUPPORTCOUNT + " INTEGER,"
				+ COMMENTCOUNT + " INTEGER,"
				+ SENDCOUNT + " INTEGER,"
				+ TIME + " INTEGER,"
				+ CONTENT + " VARCHAR(512));";

	  //删除语句
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}
}
