package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YuChaoTable$YuChaoGains implements BaseColumns{

	public YuChaoTable$YuChaoGains() {}

	public static final String TABLE_NAME = "YuChaoGains";
	
	public static final String WIND = "wind";//风
	
	public static final String WATER = "water";//水
	
	public static final String FISH = "fish";//鱼
	
	public static final String BAIT = "bait";//鱼饵
	
	public static final String GLUE = "glue";//浆糊
	
	/**
	 * The column name carries a leading underscore: "_string".
	 */
	public static final String STRING = "_string";//线
	
	public static final String POKER = "poker";//纸牌
	
	public static final String LEATHER = "leather";//皮革
	
	public static final String DATE="date" ;//日期
	
	/**
	 * Every count column defaults to 0, so an insert that sets only some of them leaves the rest
	 * at 0, not NULL. DATE defaults to an empty string, which SQLite keeps as text despite the
	 * DATE type.
	 */
	public static final String CREATE_TABLE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			WIND + " INTEGER DEFAULT 0," +
			WATER + " INTEGER DEFAULT 0," +
			FISH + " INTEGER DEFAULT 0," +
			BAIT + " INTEGER DEFAULT 0," +
			GLUE + " INTEGER DEFAULT 0," +
			STRING + " INTEGER DEFAULT 0," +
			POKER + " INTEGER DEFAULT 0," +
			LEATHER + " INTEGER DEFAULT 0," +
			DATE + " DATE DEFAULT '' );";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
	public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);
	
	public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;
}
