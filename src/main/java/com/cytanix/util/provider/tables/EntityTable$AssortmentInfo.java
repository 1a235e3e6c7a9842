package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntityTable$AssortmentInfo implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "AssortmentInfo";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "AssortmentInfo";
	
	/**
	 * SQLite matches column names without regard to case, so this name works in queries under any
	 * casing.
	 */
	public static final String TYPE = "sTYpe";
	public static final String SUB = "sSub";
	public static final String NAME = "strName";
	
	/**
	 * IF NOT EXISTS leaves an existing table untouched, so a changed column list only takes effect
	 * after DROP_TABLE.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			TYPE +" INTEGER "+","+
			SUB +" INTEGER "+","+
			NAME + " VARCHAR DEFAULT ''" +
			"); ";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
