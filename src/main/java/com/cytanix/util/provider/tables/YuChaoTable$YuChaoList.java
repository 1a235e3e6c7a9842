package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class YuChaoTable$YuChaoList implements BaseColumns{
	
	public YuChaoTable$YuChaoList() {}
	
	public static final String TABLE_NAME = "YuChaoList";
	
	public static final String TIDE_CODE = "tideCode";//潮汛码
	
	/**
	 * The stored column is "lentityCode", the same name as YuChaoContent.ENTITY_CODE.
	 */
	public static final String ENTITY_CODE = "lentityCode";//本地实体id
	
	public static final String DATE = "date" ;//插入时间
	
	public static final String UPDATEFLAG = "updateFlag" ;
	
	/**
	 * The column name is upper case. SQLite matches column names case-insensitively, so "isrepeat"
	 * also works.
	 */
	public static final String ISREPEAT = "ISREPEAT" ;//是否视为正常显示
	
	/**
	 * No column has a default, so an omitted value is stored as NULL.
	 */
	public static final String CREATE_TABLE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			TIDE_CODE + " INTEGER," +
			ENTITY_CODE + " INTEGER ," +
			UPDATEFLAG + " INTEGER," +
			ISREPEAT + " INTEGER," +
			DATE + " DATE);";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	
	public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);
	
	public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;
}
