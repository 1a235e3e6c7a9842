package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Outbox rows for items sent out. Unlike Cycle.iStatus, iStatus here has no default, so it stays
 * NULL until written.
 */
public final class Cycles$CycleOutbox implements BaseColumns {

	/**
     * 数据库表名  CycleOutbox
     * X = Y;
     * X : 字段
     * Y : 描述
     * _id = long  id值
     * lMessageCode = long 总id值
     * lMainMessageCode = long 子id值
     * iType = int 发布类型
     * lTime = long 发布的时间
     * iErrorCode = long 返回的errorcode
     * strDate = string 时间
     * 发过去的内容 除文字时 为json串 包含  m_code 内容类型
     * 								    m_type	 图片id
     * 
     */
    
	// 数据库表名
    public static final String TABLE_NAME = "CycleOutbox";

    public static final String MESSAGECODE = "lMessageCode";
    public static final String MAINMESSAGECODE = "lMainMessageCode";
    public static final String TYPE = "iType";
    public static final String TIME = "lTime";
    /**
     * Stored as INTEGER although the class doc lists it as long; SQLite INTEGER holds up to 64
     * bits, so both fit.
     */
    public static final String ERRORCODE = "iErrorCode";
    public static final String STATUS = "iStatus";
    /**
     * VARCHAR, so ordering by strDate compares text rather than time. lTime is the INTEGER
     * alternative.
     */
    public static final String DATE = "strDate";
    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;
    
    /**
     * Only _id is constrained. Nothing stops two rows with the same lMessageCode.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MESSAGECODE + " INTEGER,"
			+ MAINMESSAGECODE + " INTEGER,"
			+ TYPE + " INTEGER,"
			+ TIME + " INTEGER,"
			+ ERRORCODE + " INTEGER,"
			+ STATUS + " INTEGER,"
			+ DATE + " VARCHAR(512));";
    
    //删除语句
    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
}
