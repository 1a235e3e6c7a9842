package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**返利收益*/
public final class Fish$RecordCash implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordCash";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordCash";
	
	//状态
	public static final String CURSOR = "iCursor";
	//参数
	public static final String PARAM = "iParam";
	//序列号
	public static final String SERIAL = "iSerial";
	//伙伴代码
	public static final String FELLOW = "lFellow";
	//创建时间
	public static final String CREATETIME = "iCreateTime";
	//更新时间
	public static final String UPDATETIME = "iUpdateTime";
	
	public static final String SCALE = "iScale";
	
	public static final String DAY = "iDay";
	
	public static final String MONTH = "iMonth";
	
	public static final String YEAR = "iYear";
	
	public static final String TOTAL = "iTotal";
	
	public static final String TAX = "iTax";
	
	public static final String R3 = "iR3";
	
	/**
	 * Declared last among the columns, but created first after _id.
	 */
	public static final String CODE = "lCode";
	
	/**
	 * Column order differs from the order of the constants: lCode comes first, and iCreateTime and
	 * iUpdateTime come last. Positional cursor reads follow this order.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER, " 
			+ PARAM + " INTEGER  ," 
			+ CURSOR + " INTEGER," 
			+ FELLOW + " INTEGER," 
			+ SERIAL + " INTEGER," 
			+ SCALE + " INTEGER," 
			+ DAY + " INTEGER,"
			+ MONTH + " INTEGER,"
			+ YEAR + " INTEGER,"
			+ TOTAL + " INTEGER,"
			+ TAX + " INTEGER,"
			+ R3 + " INTEGER,"
			+ CREATETIME + " INTEGER," 
			+ UPDATETIME + " INTEGER);";
	
	/**
	 * Drops all cash records and raises no error if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
