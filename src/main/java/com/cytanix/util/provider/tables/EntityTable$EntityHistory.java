package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntityTable$EntityHistory implements BaseColumns {

	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityHistory";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "EntityHistory";
	public static final String NAME = "name";
	public static final String LASTTIME = "lastTime";
	
	/**
	 * A row inserted without NAME or LASTTIME stores an empty string and 0, never null.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			NAME + " VARCHAR DEFAULT '', " +
			LASTTIME + " INTEGER DEFAULT 0" +
			");";

	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
