/*
 * Groups the contracts for four tables under one shared authority: PaperChat,
 * RecordMessageArticle, RecordPaperInfo and YubaoMessage. Each nested class supplies column names,
 * a content URI formed from URI_FORMAT plus its table name, and SQL that creates and drops its
 * table. CREATE_TABLE is assembled from the same constants, so renaming a constant renames the
 * column for newly created tables only. PaperChat and YubaoMessage both have columns named
 * session, _group and chatType, and RecordMessageArticle shares lMessageCode with YubaoMessage.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Paper {

	/**
	 * One authority serves all four tables, and the last path segment of each CONTENT_URI tells
	 * them apart.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Paper";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Chat message rows; the constants below are column names, and CREATE_TABLE fixes their types
	 * and defaults.
	 */
	public static final class PaperChat implements BaseColumns {

		public static final String TABLE_NAME = "PaperChat";

		public static final String MESSAGE_CODE = "messageCode";

		public static final String CHATRESERVE = "reserve";

		public static final String CHATRESERVE2 = "reserve2";

		public static final String CHATTYPE = "type";

		public static final String CHATSTATE = "state";

		public static final String CHATSENDERCODE = "senderCode";

		public static final String CHATRECEIVERCODE = "receiverCode";

		public static final String CHATCHATTYPE = "chatType";

		public static final String CHATSEND = "isSend";

		public static final String CHATTITLE = "title";

		public static final String CHATCONTENT = "content";

		public static final String CHATDATE = "date";

		public static final String CHATSIZE = "size";

		/**
		 * The leading underscore matters: a bare group would be the SQL keyword GROUP and would
		 * need quoting in CREATE_TABLE and in any WHERE clause.
		 */
		public static final String CHATGROUP = "_group";

		public static final String CHATSESSION = "session";

		public static final String MSGPROGRESS = "msgProgress";

		public static final String DEALT_LEN = "dealtLen";

		public static final String IS_RAW = "isRaw";

		public static final String DESCRIPTION = "description";

		public static final String DURATION = "duration";

		public static final String LONGITUDE = "longitude";

		public static final String LATITUDE = "latitude";

		public static final String CHATPAPER = "isPaper";

		public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "PaperChat";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * Defaults apply whenever an insert omits a column: state becomes -9, description becomes
		 * '', and size, duration, longitude, latitude, msgProgress, dealtLen and isRaw become 0.
		 * isPaper has no default, so it is NULL. For example, inserting only messageCode yields
		 * state -9, size 0 and description ''. reserve is INTEGER but reserve2 is VARCHAR, and
		 * date is stored as text.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGE_CODE + " INTEGER," + CHATTYPE + " INTEGER," + CHATSEND + " INTEGER," + CHATRESERVE + " INTEGER," + CHATRESERVE2 + " VARCHAR,"
				+ CHATSTATE + " INTEGER DEFAULT -9," + CHATRECEIVERCODE + " INTEGER," + CHATSENDERCODE + " INTEGER," + CHATGROUP + " INTEGER,"
				+ CHATSESSION + " INTEGER," + CHATTITLE + " VARCHAR," + CHATCONTENT + " VARCHAR," + CHATDATE + " VARCHAR," + CHATCHATTYPE + " INTEGER,"
				+ DESCRIPTION + " VARCHAR DEFAULT '',"
				+ CHATSIZE + " INTEGER DEFAULT 0," + DURATION + " INTEGER DEFAULT 0," + LONGITUDE + " INTEGER DEFAULT 0," + LATITUDE
				+ " INTEGER DEFAULT 0," + MSGPROGRESS + " INTEGER DEFAULT 0," + DEALT_LEN + " INTEGER DEFAULT 0," + IS_RAW +" INTEGER DEFAULT 0,"
				+ CHATPAPER + " INTEGER );";

		/**
		 * Removes PaperChat and all its messages; IF EXISTS makes it a no-op when the table is
		 * missing.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 文章库存储索引
	 */
	public static final class RecordMessageArticle implements BaseColumns {
		// 记录代码
		public static final String MESSAGE_CODE = "lMessageCode";
		// 前记录代码
		public static final String PREVCODE = "lPrevCode";
		// 所属公众号代码
		public static final String PAPERCODE = "lPaperCode";
		// 所属应用代码
		public static final String PAPERGIFTCODE = "lPaperGiftCode";
		// 记录序号
		public static final String MESSAGEINX = "iMessageInx";
		// 记录类型
		public static final String MESSAGECAST = "iMessageCast";
		// 记录日期
		public static final String MESSAGEDATE = "iMessageDate";
		// 记录头部
		public static final String MESSAGEHEAD = "iMessageHead";
		// 记录样式
		public static final String PAPERSTYLE = "iPaperStyle";
		// 前记录序号
		public static final String PREVINDEX = "iPrevIndex";
		// 记录保留
		public static final String RESERVED = "iReserved";
		// 公众号类型
		public static final String PAPERTYPE = "iPaperType";
		/**
		 * These three columns, like the other i- and l-prefixed ones here, are created as INTEGER
		 * with no default.
		 */
		public static final String PAPERTRANS = "iPaperTrans";
		public static final String COVERMESSAGECODE = "lCoverMessageCode";
		public static final String PAPERINDEX = "iPaperIndex";
		// 公众号的名字
		public static final String PAPERTITLE = "strPaperTitle";
		// 记录的内容
		public static final String PAPERDESC = "strPaperDesc";
		// 创建时间
		public static final String PAPERMSCCREATETIME = "strCreateTime";
		/**
		 * Like strCreateTime, these are stored as VARCHAR text, whereas iMessageDate is an INTEGER
		 * column.
		 */
		public static final String PAPERCOLECTDATE = "strCollectDate";
		public static final String PAPERURL = "strPaperUrl";

		/**
		 * Matches the path segment in CONTENT_URI_STRING below.
		 */
		public static final String TABLE_NAME = "RecordMessageArticle";

		public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "RecordMessageArticle";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * lPaperGiftCode is the only column with a default (0). No column is UNIQUE, so the same
		 * lMessageCode can be stored more than once. strPaperTitle, strPaperDesc, strCreateTime,
		 * strCollectDate and strPaperUrl are the text columns.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGE_CODE + " INTEGER," + PREVCODE + " INTEGER," + PAPERCODE + " INTEGER," + PAPERGIFTCODE + " INTEGER DEFAULT 0," + MESSAGEINX
				+ " INTEGER," + MESSAGECAST + " INTEGER," + MESSAGEDATE + " INTEGER," + MESSAGEHEAD + " INTEGER," + PAPERSTYLE + " INTEGER," + PREVINDEX
				+ " INTEGER," + RESERVED + " INTEGER," + PAPERTYPE + " INTEGER," + PAPERTRANS + " INTEGER," + COVERMESSAGECODE + " INTEGER,"
				+ PAPERINDEX + " INTEGER," + PAPERTITLE + " VARCHAR," + PAPERDESC + " VARCHAR," + PAPERMSCCREATETIME + " VARCHAR," + PAPERCOLECTDATE
				+ " VARCHAR," + PAPERURL + " VARCHAR);";

		/**
		 * Drops the article index table together with its rows.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 公众号的详细信息
	 * 
	 */
	public static final class RecordPaperInfo implements BaseColumns {
		// 记录代码
		public static final String CODE = "lCode";
		/**
		 * In CREATE_TABLE, strName, strSign and strDesc become VARCHAR, and every other column in
		 * this group, including lCollectTime and lTopTime, becomes INTEGER.
		 */
		public static final String MENU = "bMenu";
		public static final String BORG = "bOrg";
		public static final String CREATOR = "lCreator";
		public static final String ENTITY = "lEntity";
		public static final String NAME = "strName";
		public static final String SIGN = "strSign";
		public static final String DESC = "strDesc";
		public static final String PRICE = "iPrice";
		public static final String ITEMPRICE = "iItemPrice";
		public static final String FANS = "iFans";
		public static final String FOLLOW = "iFollow";
		public static final String BELONG = "lBelong";
		public static final String COLLECTTIME = "lCollectTime";
		public static final String TOPTIME = "lTopTime";
		public static final String SEARCH = "iSearch";
		public static final String FLAG = "bFlag";
		public static final String RESERVED2 = "bReserved2";
		public static final String SR = "sR";
		public static final String LASTTIME = "iLastTime";

		/**
		 * Matches the path segment used in CONTENT_URI_STRING.
		 */
		public static final String TABLE_NAME = "RecordPaperInfo";

		public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "RecordPaperInfo";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * Neither lCode nor any other column is UNIQUE or has a default, so repeated inserts for
		 * one code add rows and omitted values are NULL.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CODE
				+ " INTEGER," + MENU + " INTEGER," + BORG + " INTEGER," + CREATOR + " INTEGER," + ENTITY + " INTEGER," + NAME + " VARCHAR," + SIGN
				+ " VARCHAR," + DESC + " VARCHAR," + PRICE + " INTEGER," + ITEMPRICE + " INTEGER," + FANS + " INTEGER," + FOLLOW + " INTEGER," + BELONG
				+ " INTEGER," + COLLECTTIME + " INTEGER," + TOPTIME + " INTEGER," + SEARCH + " INTEGER," + FLAG + " INTEGER," + RESERVED2 + " INTEGER,"
				+ SR + " INTEGER," + LASTTIME + " INTEGER);";

		/**
		 * Removes RecordPaperInfo and all stored records.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Holds at most one row per sender, because CREATE_TABLE marks lSenderCode UNIQUE.
	 */
	public static final class YubaoMessage implements BaseColumns {

		public static final String TABLE_NAME = "YubaoMessage";

		public static final String SENDER_CODE = "lSenderCode";

		public static final String MESSAGE_CODE = "lMessageCode";

		/**
		 * Declared with type DATE in CREATE_TABLE, which gives the column NUMERIC affinity in
		 * SQLite. A string that reads as a number, such as '123', is therefore stored as the
		 * integer 123.
		 */
		public static final String DATE = "strDate";

		public static final String TITLE = "strTitle";

		public static final String CONTENT = "strContent";

		public static final String FAN = "iFan";

		public static final String LIST = "iList";

		public static final String TYPE = "iType";

		public static final String SESSION = "session";

		public static final String GROUP = "_group";

		public static final String CHATTYPE = "chatType";

		public static final String WAIT_READ = "iWaitRead";

		public static final String CONTENT_URI_STRING = Paper.URI_FORMAT + "YubaoMessage";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * A second insert with an existing lSenderCode fails on the UNIQUE constraint unless the
		 * caller passes a conflict rule such as replace, which swaps in the new row for that
		 * sender.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SENDER_CODE + " INTEGER UNIQUE," + MESSAGE_CODE + " INTEGER," + DATE + " DATE," + TITLE + " VARCHAR," + CONTENT + " VARCHAR," + FAN
				+ " INTEGER," + LIST + " INTEGER," + TYPE + " INTEGER," + SESSION + " INTEGER," + GROUP + " INTEGER," + CHATTYPE + " INTEGER," + WAIT_READ
				+ " INTEGER" + ");";

		/**
		 * Removes YubaoMessage and every per-sender row.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
