package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntityTable$EntityPaper implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityPaper";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "EntityPaper";
	
	/**
	 * PAPERCODE is UNIQUE, so one row per paper code; ENTITYCODE is not, so an entity can have
	 * many papers.
	 */
	public static final String PAPERCODE = "paperCode";
	public static final String ENTITYCODE = "entityCode";
	public static final String TITLE = "title";
	public static final String EDURL = "edUrl";
	public static final String STATUS = "status";
	public static final String EXPIRATDATE = "expiratDate";
	public static final String EXPIRATDATESTR = "expiratDateStr";
	
	/**
	 * The expiry is stored twice, as INTEGER and as text, and nothing in the schema keeps the two
	 * in step.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			PAPERCODE + " INTEGER UNIQUE,"+
			ENTITYCODE + " INTEGER "+","+
			TITLE + " VARCHAR "+","+
			EDURL + " VARCHAR "+","+
			STATUS + " INTEGER "+","+
			EXPIRATDATE + " INTEGER "+","+
			EXPIRATDATESTR + " VARCHAR" +
			"); ";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
}
