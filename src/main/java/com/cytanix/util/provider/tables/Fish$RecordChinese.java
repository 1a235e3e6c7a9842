package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**中国本地所有行政数据*/
public final class Fish$RecordChinese implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordChinese";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordChinese";

	public static final String CODE = "lCode";
	public static final String CTRL = "iCtrl"; 
	public static final String ALL = "iAll"; 
	
	/**
	 * Three INTEGER columns only. lCode has no unique constraint, so loading the data again
	 * without clearing it first duplicates rows.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER," 
			+ CTRL + " INTEGER,"
			+ ALL + " INTEGER);";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
