package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YuChaoTable$YuChaoContent implements BaseColumns{
	
	public YuChaoTable$YuChaoContent() {}
	
	public static final String TABLE_NAME = "YuChaoContent";
	public static final String TABLE_NAME_COPY = "Cycle_COPY";
	
	public static final String TIDE_CODE = "tideCode";//潮汛码
	
	/**
	 * The stored column is "lentityCode", not "entityCode", so raw SQL must use this constant's
	 * value.
	 */
	public static final String ENTITY_CODE = "lentityCode";//本地名称id
	
	public static final String PLAYER_CODE = "playerCode";//播放器id
	
	public static final String ORIGIN = "Origin";//来源
	
	public static final String TYPE = "type";//类型
	
	public static final String DATE = "date";//日期
	
	public static final String IS_MYSTERY = "isMystery";//是否匿名
	
	public static final String LEVEL = "level" ;//精度
	
	public static final String AMOUNT = "amount" ;//循环次数
	
	public static final String PUSH = "push" ;//推送级别
	
	public static final String UNREAD = "unRead" ;//推送数
	
	public static final String MODE = "mode" ;//基色

	public static final String EXISTS_CODE = "existsCode" ;
	
	public static final String EXPAND = "expand" ;
	
	/**
	 * IF NOT EXISTS makes this a no-op on a table that already exists. A column added here never
	 * reaches an installed database without an ALTER or a drop.
	 */
	public static final String CREATE_TABLE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			TIDE_CODE + " INTEGER," +
			ENTITY_CODE + " INTEGER," +
			PLAYER_CODE + " INTEGER," +
			ORIGIN + " INTEGER," +
			TYPE + " INTEGER," +
			DATE + " DATE," +
			IS_MYSTERY + " INTEGER," +
			LEVEL + " INTEGER," +
			AMOUNT + " INTEGER," +
			PUSH + " INTEGER DEFAULT 0," +
			UNREAD + " INTEGER DEFAULT 0," +
			MODE + " INTEGER DEFAULT 0," +
			EXISTS_CODE + " VARCHAR DEFAULT ''," +
			EXPAND + " INTEGER);";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	public static final String DROP_TABLE_COPY = "drop table if exists " + TABLE_NAME_COPY;
	
	public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);
	
	/**
	 * Must stay equal to the string of CONTENT_URI. Both come from the same expression.
	 */
	public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;
	
	/**
	 * This is CONTENT_URI_STRING plus a "groupby" path segment, e.g. .../YuChaoContent/groupby.
	 */
	public static final String CONTENT_GROUPBY_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME + "/groupby";
	
	public static final Uri CONTENT_GROUPBY_URI = Uri.parse(CONTENT_GROUPBY_URI_STRING);
}
