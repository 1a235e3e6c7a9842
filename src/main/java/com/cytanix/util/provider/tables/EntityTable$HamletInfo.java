package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntityTable$HamletInfo implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "HamletInfo";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "HamletInfo";
	
	/**
	 * CODE is UNIQUE, so lCode identifies one hamlet row.
	 */
	public static final String CODE = "lCode";
	public static final String EXT = "iExt";
	public static final String SPOT = "iSpot";
	public static final String MARK = "iMark";
	public static final String VIP = "iVip";
	public static final String TYPE = "iType";
	public static final String POOL = "iPool";
	public static final String GAME = "iGame";
	public static final String CONSUMER = "iConsumer";
	public static final String POD = "iPod";
	public static final String SPOTCOUNT = "iSpotCount";
	public static final String ECHOTIME = "iEchoTime";
	public static final String UPDATETIME = "iUpdateTime";
	public static final String CREATETIME = "iCreateTime";
	public static final String RESERVED = "iReserved";
	public static final String CURSOR = "icursor";
	
	/**
	 * Every column except _id and lCode defaults to 0, so a row inserted with only lCode reads 0
	 * in every field, never null. Queries therefore cannot tell an unwritten value from a written
	 * 0.
	 */
	public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
			_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			CODE +" INTEGER UNIQUE, "+
			EXT +" INTEGER DEFAULT 0,"+
			SPOT + " INTEGER DEFAULT 0," +
			MARK + " INTEGER DEFAULT 0," +
			VIP + " INTEGER DEFAULT 0," +
			TYPE + " INTEGER DEFAULT 0," +
			POOL + " INTEGER DEFAULT 0," +
			GAME + " INTEGER DEFAULT 0," +
			CONSUMER + " INTEGER DEFAULT 0," +
			POD + " INTEGER DEFAULT 0," +
			SPOTCOUNT + " INTEGER DEFAULT 0," +
			ECHOTIME + " INTEGER DEFAULT 0," +
			UPDATETIME + " INTEGER DEFAULT 0," +
			CREATETIME + " INTEGER DEFAULT 0," +
			RESERVED + " INTEGER DEFAULT 0," +
			CURSOR + " INTEGER DEFAULT 0" +
			");";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
