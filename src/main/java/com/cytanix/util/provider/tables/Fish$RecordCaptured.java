package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Per-code capture tallies: month count, month, year and total weight, and last time.
 */
public final class Fish$RecordCaptured implements BaseColumns {

	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordCaptured";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordCaptured";
	
	//用户代码
	public static final String CODE = "lCode";
	//iTail_10
	public static final String TAIL_10 = "iTail_10";
	//iMonthCount_21
	public static final String MONTHCOUNT = "iMonthCount_21";
	//游标
	public static final String CURSOR = "iCursor";
	//iMonthWeight
	public static final String MONGTHWEIGHT = "iMonthWeight";
	//iYearWeight
	public static final String YEARWEIGHT = "iYearWeight";
	//iTotalWeight
	public static final String TOTALWEIGHT = "iTotalWeight";
	//iLastTime
	public static final String LASTTIME = "iLastTime";

	/**
	 * The stored column name is iMonthCount_21 with its suffix, while the constant is MONTHCOUNT.
	 * Queries must go through the constant. lCode is not unique, so one row per code is not
	 * enforced.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER," 
			+ TAIL_10 + " INTEGER,"
			+ MONTHCOUNT + " INTEGER," 
			+ CURSOR + " INTEGER," 
			+ MONGTHWEIGHT + " INTEGER," 
			+ YEARWEIGHT + " INTEGER," 
			+ TOTALWEIGHT + " INTEGER," 
			+ LASTTIME + " INTEGER);";

	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
