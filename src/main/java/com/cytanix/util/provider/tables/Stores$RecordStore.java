package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 好场资料缓存表
 */
public final class Stores$RecordStore implements BaseColumns {
    
    /** 表名 */
    public static final String TABLE_NAME = "RecordStore";

    public static final String CODE = "lCode";
    public static final String FLAG = "bFlag";
    public static final String ATTRIB = "sAttrib";
    public static final String VIP = "bVip";
    public static final String R = "bR";
    public static final String SALES = "iSales";
    public static final String FISH = "iFish";
    public static final String PURCHASE = "iPurchase";
    public static final String LAST = "iLast";
    public static final String CREATE_TIME = "iCreateTime";
    /**
     * Inserts and deletes on this table change HaochangDir.count through the triggers that match
     * on this column.
     */
    public static final String TYPE = "bType";

    /**
     * lCode has no UNIQUE constraint, so saving the same store twice adds two rows and counts it
     * twice in HaochangDir.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + CODE + " INTEGER,"			// 好场编号
            + FLAG + " INTEGER,"
            + ATTRIB + " INTEGER,"			// 属性
            + VIP + " INTEGER,"				// VIP等级
            + R + " INTEGER,"
            + SALES + " INTEGER,"			// 销售单数
            + FISH + " INTEGER,"
            + PURCHASE + " INTEGER,"		// 采购商品计数
            + LAST + " INTEGER,"			// 上次采购时间
            + CREATE_TIME + " INTEGER,"		// 收藏时间
            + TYPE + " INTEGER"				// 类型
            + ");";
    
    /**
     * Dropping this table also drops the HaochangDir triggers on it, so counts are not maintained
     * until the triggers are recreated.
     */
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse("content://" + Stores.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_URI_STRING = "content://" + Stores.AUTHORITY + "/" + TABLE_NAME;
}
