package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema and URIs for FaceNewItem. Every column has a DEFAULT, so a partial insert never leaves
 * NULLs.
 */
public final class FaceNewTable$FaceNewItem implements BaseColumns {

	public static final String TABLE_NAME = "FaceNewItem";
	
	public static final String CONTENT_URI_STRING = FaceNewTable.URI_FORMAT + TABLE_NAME;
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	/**
	 * Adds one path segment after the table URI; a UriMatcher pattern for the table path alone
	 * does not match it.
	 */
	public static final String CONTENT_ORDER_URI_STRING = CONTENT_URI_STRING + "/order";
	public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_ORDER_URI_STRING);
	
	public static final String CONTENT_SEARCH_URI_STRING = CONTENT_URI_STRING + "/search";
	public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_SEARCH_URI_STRING);
	
	/**
	 * The L_ columns and ENTITY_CODE hold 64-bit codes; read them from a cursor with getLong to
	 * keep the full range.
	 */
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
	 * LONG and SHORT have no special meaning in SQLite; both get NUMERIC affinity, so integer
	 * values are still stored as 64-bit integers.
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
