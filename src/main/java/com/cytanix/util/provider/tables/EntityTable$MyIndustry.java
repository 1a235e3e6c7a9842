package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 客户端的行业列表
 *
 */
public final class EntityTable$MyIndustry implements BaseColumns {
	/**手机客户端的行业列表，其大类ID与行业表中的ID一一对应*/
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "MyIndustry";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "MyIndustry";
	/**
	 * CODE is UNIQUE, so each industry code appears in at most one row.
	 */
	public static final String CODE = "code";
	public static final String NAME = "name";
	
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			CODE + " INTEGER UNIQUE," +
			NAME + " VARCHAR" +
			");";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
