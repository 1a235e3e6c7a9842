package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Sub-item rows. iType, iFlag, iStatus and isSend hold the 0/1 values listed above but have no
 * defaults, so an omitted value reads NULL, which is neither.
 */
public final class Cycles$CycleSubitem implements BaseColumns {

	/**
     * 数据库表名  CycleSubitem
     * X = Y;
     * X : 字段
     * Y : 描述

     * _id = long  id值
     * lMainMessageCode  = long  主id值
     * lMessageCode = long  消息id值
     * lCode = long  code值
     * 广播 插在副表的时候 code存的是消息里的ID 其他的存的是ZoneID
     * lSenderCode = long  senderCode值
     * lRecvCode = long  receivercode值
     * strSender = String  sender值
     * strRecv = String  recv(lbs+uid+did)值;
     * iType = int  type(0子表， 1子表的子表)值;
     * iMessageClass = int  messageClass值;
     * iMessageIndex = int  messageIndex值;
     * iMessageTime = int  消息时间值;
     * iFlag = int  0删除 1在 flag值;
     * iStatus = int  0 不显示点  1显示 status值;
     * isSend = int  0自己发送 1好友发送 isSend值;
     * iSupportCount = int  支持数值;
     * iCommentCount = int  评论数值;
     * iSendCount = int  转发数值;
     * iTime = int 服务器返回时间
     * strContent = string  内容值;
     */

	// 数据库表名
    public static final String TABLE_NAME = "CycleSubitem";
    // id
    public static final String MAINMESSGAECODE = "lMainMessageCode";
    // 消息id
    public static final String MESSAGECODE = "lMessageCode";
    // 体id
    public static final String CODE = "lCode";
    // 发送人code
    public static final String SENDERCODE = "lSenderCode";
    // 链接人code
    public static final String RECVCODE = "lRecvCode";
    // 发送人name
    public static final String SENDER = "strSender";
    // 链接人name
    public static final String RECV = "strRecv";
    /**
     * Class doc: 0 is a sub-item, 1 a sub-item of a sub-item.
     */
    public static final String TYPE = "iType";
    public static final String MESSAGECLASS = "iMessageClass";
    public static final String MESSAGEINDEX = "iMessageIndex";
    // 后台标的时间
    public static final String MESSAGETIME = "iMessageTime";
    /**
     * Class doc: 0 marks a deleted row and 1 a present one, so a deleted item can still be a row.
     */
    public static final String FLAG = "iFlag";
    /**
     * Class doc: 0 hides the dot and 1 shows it.
     */
    public static final String STATUS = "iStatus";
    // 是不是自己发送
    public static final String ISSEND = "isSend";
    // 支持数值
    public static final String SUPPORTCOUNT = "iSupportCount";
    // 评论数值
    public static final String COMMENTCOUNT = "iCommentCount";
    // 转发数值
    public static final String SENDCOUNT = "iSendCount";
    // 服务器返回时间
    public static final String TIME = "iTime";
    /**
     * VARCHAR(512), not enforced by SQLite.
     */
    public static final String CONTENT = "strContent";
    
   
    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;
    
    // 访问此表的uri
    public static final Uri CONTENT_GROUPBY_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME + "/groupby");
    /**
     * Differs from CONTENT_URI_STRING only by the "/groupby" segment.
     */
    public static final String CONTENT_GROUPBY_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME + "/groupby";
    
    /**
     * lMessageCode is not UNIQUE here, so many sub-items may share one code. The index name
     * lMessageCode_index differs from Cycle's messageCode_index, as it must within one database.
     * Run after CREATE_TABLE.
     */
    public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS "
    		+ MESSAGECODE + "_index ON " + TABLE_NAME + " (" + MESSAGECODE + ") ";
    
    /**
     * The support, comment and send counts have no default, so they read NULL rather than 0 until
     * first written.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ MAINMESSGAECODE + " INTEGER,"
			+ MESSAGECODE + " INTEGER,"
			+ CODE + " INTEGER,"
			+ SENDERCODE + " INTEGER,"
			+ RECVCODE + " INTEGER,"
			+ SENDER + " VARCHAR(512),"
			+ RECV + " VARCHAR(512),"
			+ TYPE + " INTEGER,"
			+ MESSAGECLASS + " INTEGER,"
			+ MESSAGEINDEX + " INTEGER,"
			+ MESSAGETIME + " INTEGER,"
			+ FLAG + " INTEGER,"
			+ STATUS + " INTEGER,"
			+ ISSEND + " INTEGER,"
			+ SUPPORTCOUNT + " INTEGER,"
			+ COMMENTCOUNT + " INTEGER,"
			+ SENDCOUNT + " INTEGER,"
			+ TIME + " INTEGER,"
			+ CONTENT + " VARCHAR(512));";
    
  //删除语句
    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
}
