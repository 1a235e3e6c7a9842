/*
 * Defines the SQLite schema and content URI for the single RobFishAck table, whose column
 * constants serve both the CREATE statement and callers.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class RobFishAckTable {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.RobFishAckTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class RobFishAck implements BaseColumns {

	    public static final String TABLE_NAME = "RobFishAck";

	    public static final String LMESSAGECODE = "lMessageCode";		// 被抢者
	    public static final String ISW = "iSW";							// 标志位
	    public static final String IFISH = "iFish";						// 抢鱼数
	    public static final String IPACKAGE_7 = "iPackage_7";			// 包号
	    public static final String ISUB_5 = "iSub_5";					// 子类
	    public static final String IENTITYCODE = "lEntityCode";			// 主体码
	    public static final String ITIME = "iTime";						// 记录时间

	    /**
	     * lMessageCode and lEntityCode are VARCHAR, which gives them TEXT affinity. A number
	     * inserted there is stored as text, comes back from a Cursor as a string and sorts as
	     * text, so "10" sorts before "9".
	     */
	    public static final String CREATE_TABLE =
	            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	                    + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	                    + LMESSAGECODE + " VARCHAR,"
	                    + ISW + " INTEGER,"
	                    + IFISH + " INTEGER,"
	                    + IPACKAGE_7 + " INTEGER,"
	                    + ISUB_5 + " INTEGER,"
	                    + IENTITYCODE + " VARCHAR,"
	                    + ITIME+" INTEGER" + ");";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse("content://" + RobFishAckTable.AUTHORITY + "/" + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = "content://" + RobFishAckTable.AUTHORITY + "/" + TABLE_NAME;

	}
}
