package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Comment rows. No code column is UNIQUE or indexed, so duplicates are accepted and lookups by
 * code scan the table.
 */
public final class Cycles$CycleMessage implements BaseColumns {

	/**
     * 数据库表名  CycleMessage
     * X = Y;
     * X : 字段
     * Y : 描述

     * _id = long  id值
     * lMainMessageCode = long 主体的id
     * lMessageCode = long  messageCode值;主体的orign值 
     * lOwnerCode = long  ownerCode值;群主
     * lCustomCode = long  customCode值;朋友圈 属性值 2001 2002 5001 5002
     * lSenderCode = long  senderCode值;发布者
     * strComment = String  评论参数 谁评论谁，自己则为自己的名字;
     * strDate = string  date值;时间
     * iType = int  type值;
     * iOtherType = int  其他类型 开心果子表=0 锦囊子表
     * iWaitRead = int  waitRead值;
     * iReport = int  report值;
     * iContentType = int  内容类型值;
     * strContent = strirng  内容值;评论内容如果时jsonarray 则是一堆popupwindow 打开 如果是普通信息则是文本显示
     * strRecv = strirng  发布内容的人
     * strPath = strirng  路径值;
     */

	// 数据库表名
    public static final String TABLE_NAME = "CycleMessage";
    // id
    public static final String MAINMESSGAECODE = "lMainMessageCode";
    // 消息id
    public static final String MESSAGECODE = "lMessageCode";
    // 消息人id
    public static final String OWNERCODE = "lOwnerCode";
    /**
     * Stored as INTEGER like the other code columns. Values are as listed in the class doc.
     */
    public static final String CUSTOMCODE = "lCustomCode";
    // 评论者id
    public static final String SENDERCODE = "lSenderCode";
    /**
     * Text column, VARCHAR(512), with no default.
     */
    public static final String COMMENT = "strComment";
    // 编辑时间
    public static final String DATE = "strDate";
    // 消息类型
    public static final String TYPE = "iType";
    // 子表 0庭院  1广场
    public static final String OTHERTYPE = "iOtherType";
    /**
     * No defaults on this column or the two below, so an insert that leaves them out stores NULL,
     * not 0.
     */
    public static final String WAITREAD = "iWaitRead";
    public static final String REPORT = "iReport";
    public static final String CONTENTTYPE = "iContentType";
    
    // 评论内容
    public static final String CONTENT = "strContent";
    
    // 评论者
    public static final String RECV = "strRecv";
    // 视频或者其他  用时可在里面加个
    public static final String PATH = "strPath";
    
    /**
     * The only column here with a default: 0 when an insert omits it.
     */
    public static final String ACKTIME = "lAckTime";
    

    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;
    
    
    /**
     * strDate is declared DATE, which gives NUMERIC affinity in SQLite, so numeric-looking text is
     * stored as a number. VARCHAR(512) lengths are not enforced.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MAINMESSGAECODE + " INTEGER,"
			+ MESSAGECODE + " INTEGER,"
			+ OWNERCODE + " INTEGER,"
			+ CUSTOMCODE + " INTEGER,"
			+ SENDERCODE + " INTEGER,"
			+ COMMENT + " VARCHAR(512),"
			+ DATE + " DATE,"
			+ TYPE + " INTEGER,"
			+ OTHERTYPE + " INTEGER,"
			+ WAITREAD + " INTEGER,"
			+ REPORT + " INTEGER,"
			+ CONTENTTYPE + " INTEGER,"
			+ CONTENT + " VARCHAR(512),"
			+ RECV + " VARCHAR(512),"
			+ PATH + " VARCHAR(512),"
			+ ACKTIME + " INTEGER DEFAULT 0);";
    
  //删除语句
    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
}
