package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**钓鱼记录表*/
public final class Fish$RecordFishing implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordFishing";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordFishing";

	/**
	 * friendCode has no type prefix and is created as the first data column.
	 */
	public static final String FRIENDCODE = "friendCode";
	//用户代码
	public static final String LCODE = "lCode";
	//类型
	public static final String TYPE_7 = "iType_7";
	//结果
	public static final String RESULT_7 = "iResult_7";
	//好友因素
	public static final String FRIEND_1 = "iFriend_1";
	//状态
	public static final String STATUS_3 = "iStatus_3";
	//公开
	public static final String OPEN_1 = "iOpen_1";
	//虚拟盈利因素
	public static final String VIRTUAL_4 = "iVirtual_4";
	//类型因素
	public static final String CLASS_4 = "iClass_4";
	//时间
	public static final String TIME = "iTime";
	//预留1
	public static final String RESERVED1 = "iReserved1";
	//预留2
	public static final String RESERVED2 = "bReserved2";
	//重量
	public static final String WEIGHT = "bWeight";
	//抢到鱼之后的消息代码
	public static final String ROBCODE = "lRobCode";

	/**
	 * bReserved2 and bWeight are declared INTEGER despite their b prefix. The digit suffixes such
	 * as _7 and _1 are part of the stored column names. lRobCode has no default and is NULL until
	 * set.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ FRIENDCODE + " INTEGER, "
			+ LCODE + " INTEGER,"
			+ TYPE_7 + " INTEGER,"
			+ RESULT_7 + " INTEGER,"
			+ FRIEND_1 + " INTEGER,"
			+ STATUS_3 + " INTEGER,"
			+ OPEN_1 + " INTEGER,"
			+ VIRTUAL_4 + " INTEGER,"
			+ CLASS_4 + " INTEGER,"
			+ TIME + " INTEGER,"
			+ RESERVED1 + " INTEGER,"
			+ RESERVED2 + " INTEGER,"
			+ WEIGHT + " INTEGER,"
			+ ROBCODE + " INTEGER);";
	
	/**
	 * Drops every fishing record. It raises no error if the table is missing.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
