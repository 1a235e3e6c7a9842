package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**渔场钓鱼记录表*/
public final class Fish$RecordFishingGame implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordFishingGame";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordFishingGame";

	//用户代码
	public static final String LCODE = "lCode";
	//iAllWeight
	public static final String ALLWEIGHT = "iAllWeight";
	//iEscapeWeight
	public static final String ESCAPEWEIGHT = "iEscapeWeight";
	//最大重量
	public static final String MAXWEIGHT = "iMaxWeight";
	//炸弹数
	public static final String BOMBNUM = "iBombNum";
	//iFreeWeight
	public static final String FREEWEIGHT = "iFreeWeight";
	//类型
	public static final String TYPE = "iType";
	//收到消息码
	public static final String MSGCODE = "lMsgCode";
	//装备数
	public static final String EQUIPMENTNUM = "iEquipmentNum";
	//iWoodWeight
	public static final String WOODWEIGHT = "iWoodWeight";
	
	/**
	 * iType and lMsgCode default to 0 when an insert omits them. The other weights and counts have
	 * no default and read back as NULL.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ LCODE + " INTEGER,"
			+ ALLWEIGHT + " INTEGER,"
			+ ESCAPEWEIGHT + " INTEGER,"
			+ MAXWEIGHT + " INTEGER,"
			+ BOMBNUM + " INTEGER,"
			+ FREEWEIGHT + " INTEGER,"
			+ TYPE + " INTEGER default 0,"
			+ MSGCODE + " INTEGER default 0,"
			+ EQUIPMENTNUM + " INTEGER,"
			+ WOODWEIGHT + " INTEGER);";

	/**
	 * Drops all game records and raises no error if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
