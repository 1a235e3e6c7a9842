package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**返利提款*/
public final class Fish$PlayerCash implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "PlayerCash";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "PlayerCash";
	
	//用户代码
	public static final String CODE = "lCode";
	//当前余额
	public static final String BANLANCE = "iBalance";
	//提款金额
	public static final String DRAWOUT = "Drawout";
	
	public static final String FAX = "iFax";
	
	public static final String TOTAL = "iTotal";
	
	/**
	 * Drawout is the only column name without a type prefix. lCode is not unique, so a user can
	 * have several rows here.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER, " 
			+ BANLANCE + " INTEGER, " 
			+ DRAWOUT + " INTEGER  ," 
			+ FAX + " INTEGER," 
			+ TOTAL + " INTEGER);";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
