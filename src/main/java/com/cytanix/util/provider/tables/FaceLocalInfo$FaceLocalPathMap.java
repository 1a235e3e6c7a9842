package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column keys and schema for FaceLocalPathMap.
 */
public final class FaceLocalInfo$FaceLocalPathMap implements BaseColumns {

	public static final String TABLE_NAME = "FaceLocalPathMap";
	
	public static final String CONTENT_URI_STRING = FaceLocalInfo.URI_FORMAT + TABLE_NAME;
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	/**
	 * Not UNIQUE here, unlike FaceLocal, so several path rows may share one NO.
	 */
	public static final String NO = "NO";
	public static final String TYPE = "type";
	public static final String LEVEL = "level";
	public static final String NAME = "name";
	public static final String MEAN = "mean";
	public static final String PATH = "path";
	
	public static final String RESERVE = "reserve";
	
	/**
	 * No column has a DEFAULT, so any value left out of an insert reads back as NULL.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
		+ NO + " INTEGER,"
		+ TYPE + " INTEGER,"
		+ LEVEL + " INTEGER,"
		+ NAME + " VARCHAR(512),"
		+ MEAN + " VARCHAR(512),"
		+ PATH + " VARCHAR(1024),"
		
		+ RESERVE + " INTEGER"
		+ ");";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
