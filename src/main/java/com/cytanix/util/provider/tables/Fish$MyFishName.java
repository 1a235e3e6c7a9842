package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**民俗鱼塘名字*/
public final class Fish$MyFishName implements BaseColumns {

	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "MyFishName";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "MyFishName";

	//类型
	public static final String TYPE = "iType";
	//子类型
	public static final String SUB = "iSub";
	//名字 
	public static final String NAME = "strName";
	//状态
	public static final String STATUS = "iStatus";
	//描述
	public static final String DESC = "strDesc";
	//总数
	public static final String TOTAL = "iTotal";

	/**
	 * Here _id is a plain INTEGER that defaults to 0, not the row key. Rows are keyed by the
	 * (iType, iSub) pair, so inserting an existing pair is rejected. When iSub is omitted it is 0.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER default 0,"	
			+ TYPE + " INTEGER,"
			+ SUB + " INTEGER DEFAULT 0,"
			+ NAME + " VARCHAR,"
			+ STATUS + " INTEGER DEFAULT 0," 
			+ DESC + " VARCHAR,"
			+ TOTAL + " INTEGER DEFAULT 0,"
			+ "primary key ("
			+ TYPE + "," + SUB + "));";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
