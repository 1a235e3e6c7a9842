package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Draft table. lMessageCode has no UNIQUE constraint or index, so the same code may appear in
 * several rows. All columns but _id start NULL.
 */
public final class Cycles$CycleDraft implements BaseColumns {

	/**
     * 数据库表名  CycleDraft
     * X = Y;
     * X : 字段
     * Y : 描述
     *
     * _id = long  id值;
     * lMessageCode = long  messageCode值;
     * lToCode = long  toCode值;
     * iType = int  type值;
     * strContent = string  后台返回的内容 json解析前字符串 内有m_code msgcode
     * 				 m_content 图片为base64 文字为文字 m_type
     * 				 几种发送模板  发送开心果表情(开心果id) 直接显示相应的表情包
     */
	// 数据库表名
    public static final String TABLE_NAME = "CycleDraft";
    // id
    public static final String MESSAGECODE = "lMessageCode";
    // 目标code
    public static final String TOCODE = "lToCode";
    // 内容类型
    public static final String TYPE = "iType";
    // 后台返回的内容 json解析前字符串 内有m_code msgcode, m_content 图片为base64 文字为文字 m_type, type字段此内容的意义
    public static final String CONTENT = "strContent";
    
    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;
    
    // 建表语句
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
			 MESSAGECODE+" INTEGER,"+TOCODE+" INTEGER,"+TYPE+" INTEGER,"+
			 CONTENT+" VARCHAR(512));";
    //删除语句
    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
}
