package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YukeTable$ScanHistory implements BaseColumns {
	
	public YukeTable$ScanHistory() {}
	
	public static final String TABLE_NAME = "ScanHistory";
	
	public static final String ENTITYCODE = "entityCode";
	
	public static final String ENTITYNAME = "entityName";
	
	/**
	 * This column is VARCHAR, so sorting is textual: "9" sorts after "10" unless the values share
	 * a fixed width.
	 */
	public static final String LASTTIME = "lastTime";
	
	public static final String BCLASS = "bClass";
	
	public static final String BTYPE = "bType";
	
	public static final String FISH = "fish";
	
	/**
	 * No column is UNIQUE, so the schema allows two rows with the same entityCode.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ENTITYCODE + " INTEGER ,"
			+ ENTITYNAME + " VARCHAR DEFAULT '' ,"
			+ LASTTIME + " VARCHAR  ,"
			+ BCLASS + " INTEGER ,"
			+ BTYPE + " INTEGER ,"
			+ FISH + " INTEGER DEFAULT 0 " + ");";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
	public static final Uri CONTENT_URI = Uri.parse(YukeTable.URI_FORMAT + TABLE_NAME);
	
	public static final String CONTENT_URI_STRING = YukeTable.URI_FORMAT + TABLE_NAME;
}
