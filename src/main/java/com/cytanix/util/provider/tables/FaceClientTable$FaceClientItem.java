package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FaceClientTable$FaceClientItem implements BaseColumns {

	public static final String CONTENT_URI_STRING = FaceClientTable.URI_FORMAT + "FaceClientItem";
	/**
	 * The order and search URIs are CONTENT_URI with an extra path segment; the provider tells
	 * them apart by that segment, and both point at this same table.
	 */
	public static final String CONTENT_ORDER_URI_STRING = CONTENT_URI_STRING + "/order";
	public static final String CONTENT_SEARCH_URI_STRING = CONTENT_URI_STRING + "/search";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_URI_STRING + "/order");
	public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_URI_STRING + "/search");
	public static final String TABLE_NAME = "FaceClientItem";

	public static final String L_MESSAGE_CODE = "lMessageCode";
	public static final String L_SENDER_CODE = "lSenderCode";
	public static final String L_OWNER_CODE = "lOwnerCode";
	public static final String S_SESSION = "sSession";
	public static final String L_LAST_TIME = "lLastTime";
	public static final String I_WAIT_READ = "iWaitRead";
	public static final String STR_SESSION_CODE = "strSessionCode";
	public static final String L_TO_CODE = "ltoCode";
	public static final String STR_TITLE = "strTitle";
	public static final String STR_CONTENT = "strContent";
	public static final String STR_DATE = "strDate";
	public static final String SYS_NOTICE = "sysNotice";
	public static final String TAGBOSS = "tagBoss";
	public static final String ENTITY_CODE = "entityCode";
	/**
	 * The column name is spelled "welcomme_type"; it must stay exactly so for existing databases
	 * to keep matching.
	 */
	public static final String WELCOME_TYPE = "welcomme_type";
	public static final String MODE = "mode";
	public static final String IS_TOP = "isTop";
	// 是否正在发送的状态（如：正在发送贴纸时，处于正在发送...状态则更新此字段）
	public static final String IS_SEND_STATE = "isSendState";
	
	/**
	 * LONG and SHORT are not SQLite type names; both get NUMERIC affinity, so integer values are
	 * still stored as integers. Every column has a default, so an unwritten field reads 0 or an
	 * empty string, never null. No column is UNIQUE, so the schema allows several rows for the
	 * same message or session code.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			L_MESSAGE_CODE + " LONG DEFAULT 0,"+
			L_SENDER_CODE +  " LONG DEFAULT 0,"+
			L_OWNER_CODE + " LONG DEFAULT 0,"+
			L_TO_CODE + " LONG DEFAULT 0,"+
			I_WAIT_READ +  " INTEGER DEFAULT 0,"+
			S_SESSION + " SHORT DEFAULT 0,"+
			L_LAST_TIME + " LONG DEFAULT 0,"+
			STR_SESSION_CODE + " " + " VARCHAR(64) DEFAULT '',"+
			IS_TOP + " INTEGER DEFAULT 0," +
			STR_TITLE + " VARCHAR(64) DEFAULT '',"+
			STR_CONTENT + " VARCHAR(64) DEFAULT '',"+
			STR_DATE + " VARCHAR(64) DEFAULT '',"+
			SYS_NOTICE + " INTEGER DEFAULT 0, "+
			TAGBOSS + " INTEGER DEFAULT 0, "+
			ENTITY_CODE + " LONG DEFAULT 0, "+
			WELCOME_TYPE + " INTEGER DEFAULT 0, "+
			MODE + " INTEGER DEFAULT 0, "+
			IS_SEND_STATE + " INTEGER DEFAULT 0" +
			");";

	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
}
