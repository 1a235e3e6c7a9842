package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 存储消息获取
 */
public final class RecordMessageTable$RecordMessageAsk implements BaseColumns {

    /** 表名 */
    public static final String TABLE_NAME = "RecordMessageAsk";

    /**
     * Shares its name with the lMessageCode column in RecordMessage; qualify it when joining.
     */
    public static final String L_MESSAGE_CODE= "lMessageCode";
    public static final String I_MESSAGE_INDEX = "iMessageIndex";
    public static final String I_START = "iStart";
    /**
     * The constant is spelled I_LENGHT but the column is named iLength; search for both when
     * renaming.
     */
    public static final String I_LENGHT = "iLength";
    public static final String B_MESSAGE_CLASS = "bMessageClass";
    public static final String B_CAST = "bCast";
    public static final String B_SECTION = "bSection";
    public static final String B_STORAGE = "bStorage";

    /**
     * Every column is nullable and has no default, so omitted values read back as NULL.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_NAME + " (" 
    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ L_MESSAGE_CODE + " INTEGER,"			// 消息code
    		+ I_MESSAGE_INDEX + " INTEGER,"			// 消息序号
    		+ I_START + " INTEGER,"					// 开始获取页
    		+ I_LENGHT + " INTEGER,"				// 获取页数
    		+ B_MESSAGE_CLASS + " INTEGER,"			// 消息类型
    		+ B_CAST + " INTEGER,"					// 传播
    		+ B_SECTION + " INTEGER,"				// 分区
    		+ B_STORAGE + " INTEGER"				// 存储
    		+");";
    
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

    public static final Uri CONTENT_URI = Uri.parse("content://" + RecordMessageTable.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_URI_STRING = "content://" + RecordMessageTable.AUTHORITY + "/" + TABLE_NAME;
    
}
