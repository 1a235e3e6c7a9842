package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**资金*/
public final class Fish$Capital implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "Capital";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "Capital";
	
	//用户代码
	public static final String CODE = "lCode";
	//控制码
	public static final String CTRL = "iCTRL";
	//游标
	public static final String CURSOR = "iCursor";
	//序列号
	public static final String SERIAL = "iSerial";
	//单价
	public static final String PRICE = "iPrice";
	//数量
	public static final String COUNT = "iCount";
	//剩余
	public static final String LEFT = "iLeft";
	//上级拥有着代码
	public static final String TOPOWNER = "lTopOwner";
	//创建时间
	public static final String CREATETIME = "iCreateTime";
	//更新时间
	public static final String UPDATETIME = "iUpdateTime";
	
	/**
	 * IF NOT EXISTS makes running this again harmless, but it never changes a table that already
	 * exists. lCode is not unique, so one code can have several rows.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER  ," 
			+ CTRL + " INTEGER,"
			+ CURSOR + " INTEGER," 
			+ SERIAL + " INTEGER," 
			+ PRICE + " INTEGER," 
			+ COUNT + " INTEGER," 
			+ LEFT + " INTEGER," 
			+ TOPOWNER + " INTEGER,"
			+ CREATETIME + " INTEGER," 
			+ UPDATETIME + " INTEGER);";
	
	/**
	 * Removes the table and all its rows, and raises no error if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
