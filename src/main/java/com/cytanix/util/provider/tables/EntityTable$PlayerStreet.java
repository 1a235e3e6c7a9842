package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**客户端的玩家的漫游列表**/
public final class EntityTable$PlayerStreet implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "PlayerStreet";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "PlayerStreet";
	
	/**
	 * lEntity is UNIQUE, so the table holds at most one row per entity.
	 */
	public static final String ENTITY = "lEntity";
	public static final String TIME = "iTime";
	public static final String POD = "bPod";
	public static final String NET = "bNet";
	public static final String R1 = "bR1";
	public static final String R2 = "bR2";
	
	/**
	 * No column besides _id has a default, so fields not written on insert read null.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			ENTITY + " INTEGER UNIQUE," +
			TIME + " INTEGER," +
			POD + " INTEGER," +
			NET + " INTEGER," +
			R1 + " INTEGER," +
			R2 + " INTEGER" +
			");";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
}
