package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**渔场留言记录表*/
public final class Fish$Leftword implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordLeftword";
	/**
	 * The path segment is RecordLeftword, not Leftword. It follows TABLE_NAME rather than the
	 * class name.
	 */
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordLeftword";
	
	//消息代码
	public static final String MSGCODE = "lMsgCode";
	//控制码
	public static final String CTRL = "iCtrl";
	//状态
	public static final String CURSOR = "iCursor";
	//发送者代码
	public static final String SENDER = "lSender";
	//创建时间
	public static final String DATATIME = "iDataTime";
	//lAtCode
	public static final String ATCODE = "lAtCode";
	//lNestCode
	public static final String NESTCODE = "lNestCode";
	//文本信息
	public static final String MSG = "strMsg";
	
	/**
	 * strMsg is the only text column. Codes and times are INTEGER, which SQLite stores as up to
	 * 64-bit signed values.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ MSGCODE + " INTEGER, "
			+ CTRL + " INTEGER  ," 
			+ CURSOR + " INTEGER," 
			+ SENDER + " INTEGER," 
			+ DATATIME + " INTEGER," 
			+ ATCODE + " INTEGER," 
			+ NESTCODE + " INTEGER," 
			+ MSG + " varchar);";
	
	/**
	 * Drops every stored message row. It raises no error if the table does not exist.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
