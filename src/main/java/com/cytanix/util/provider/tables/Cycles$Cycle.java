package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column keys and SQL for the Cycle table. CREATE_TABLE uses IF NOT EXISTS, so a renamed or added
 * column never reaches a table that already exists.
 */
public final class Cycles$Cycle implements BaseColumns {
    /**
     * 数据库表名  Cycle
     * X = Y;
     * X : 字段
     * Y : 描述

     * _id = long  id值
     * messageCode = long  messageCode值
     * ownerCode = long  ownerCode值
     * type = int  type值
     * date = date  时间值date(时间毫秒数)
     * address = string  地址值
     * lastTime = int  最新时间值
     * content = string  内容值
     * note = string  0=自己发布的  1=转发的值
     * support = string  支持值
     * report = int 0被举报过，1未被举报过
     * rootCode = long  最上层的code值
     * prevMessage = int  前一条消息值
     * iWaitRead = int  未读值
     * iState = int  未知值
     * iMessageIndex = int  消息索引值
     * iMessageClass = int  消息类型值
     * isImage = int  是否包含图片值
     * firstOpt = int  未知值
     * showMore = int  显示更多值
     * otherArray = byte[] 其他字段的存储
     * 
     * 
     * 数据库表索引  Cycle
     * messageCode_index
     */
    
	// 数据库表名
    public static final String TABLE_NAME = "Cycle";
    // 复制表名
    public static final String TABLE_NAME_COPY = "Cycle_COPY";
    
    /**
     * Declared UNIQUE in CREATE_TABLE, so a second row with the same messageCode fails under
     * default conflict handling.
     */
    public static final String MESSAGE_CODE = "messageCode";
    public static final String OWNER_CODE = "ownerCode";
    //朋友圈类型(2001 2广场 2002 2庭院)
    public static final String TYPE = "type";
    // 发表时间
    public static final String DATE = "date";
    //地址
    public static final String ADDRESS = "address";
    // 最晚更新时间
    public static final String LASTTIME = "lastTime";
    // 内容文本
    public static final String CONTENT = "content";
    // 转发人
    public static final String NOTE = "note";
    // 点赞人值
    public static final String SUPPORT = "support";
    // 举报值
    public static final String REPORT = "report";
    // postRootID
    public static final String ROOTMESSAGE = "rootMessage";
    // 上层消息id
    public static final String ROOTCODE = "rootCode";
    // 上条消息id
    public static final String PREVMESSAGE = "prevMessage";
    // 图片多时会有url地址列表
    public static final String HTTP = "http";
    // 在数据集的第几条
    public static final String INDEX = "iIndex";
    // 同一个semessageClass下的消息体顺序  发表庭院 id为2001 其他为2002 发布广场为5001 其他为5002
    public static final String CROWDS = "crowds";
    // 未读信息
    public static final String WAITREAD = "iWaitRead";
    // 是否好友
    public static final String ISFRIEND = "isFriend";
    // 状态值
    public static final String STATE = "iState";
    // 消息索引
    public static final String MESSAGEINDEX = "iMessageIndex";
    // 消息类型
    public static final String MESSAGECLASS = "iMessageClass";
    // 是否包含图片
    public static final String ISIMAGE = "isImage";
    // 顤顶的是分局还是庭院
    public static final String FIRSTOPT = "firstOpt";
    // 是否显示更多
    public static final String SHOWMORE = "showMore";
    // 是否展开
    public static final String EXPAND = "expand";
    // 多图片时是否收起
    public static final String ISHIDE = "isHide";
    // 图片是否显示过
    public static final String ISSHOW = "isShow";
    // 其他字段的存储
    public static final String OTHER_ARRAY = "otherArray";
    // 子表最新的时间
    public static final String SUBLASTTIME = "subLastTime";
    // 当前状态  详细内容看备注
    public static final String STATUS = "iStatus";
    
    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI, built from the same parts; change both together.
     */
    public static final String CONTENT_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME;
    
    // 访问此表的uri
    public static final Uri CONTENT_GROUPBY_URI = Uri.parse(Cycles.URI_FORMAT + TABLE_NAME + "/groupby");
    /**
     * Same table as CONTENT_URI_STRING with a trailing "/groupby" segment; that suffix is the only
     * difference.
     */
    public static final String CONTENT_GROUPBY_URI_STRING = Cycles.URI_FORMAT + TABLE_NAME + "/groupby";

    /**
     * Run after CREATE_TABLE, because an index on a missing table fails. IF NOT EXISTS lets it
     * repeat on every open. The index name comes out as messageCode_index, and index names share
     * one namespace per database.
     */
    public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS "
    		+ MESSAGE_CODE + "_index ON " + TABLE_NAME + " (" + MESSAGE_CODE + ") ";
    
    /**
     * An insert that omits a column gets its default here: iStatus -1, showMore 2, isShow 0. Every
     * other column is left NULL. In SQLite the VARCHAR lengths are not enforced.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	
			+ MESSAGE_CODE + " INTEGER UNIQUE,"
			+ OWNER_CODE + " INTEGER,"
			+ TYPE + " INTEGER,"
			+ DATE + " DATE,"
			+ ADDRESS + " VARCHAR(512),"
			+ LASTTIME + " INTEGER,"
			+ CONTENT + " VARCHAR(1024),"
			+ NOTE + " INTEGER,"
			+ SUPPORT + " INTEGER,"
			+ REPORT + " INTEGER,"
			+ ROOTMESSAGE + " INTEGER,"
			+ ROOTCODE + " INTEGER,"
			+ PREVMESSAGE + " INTEGER,"
			+ HTTP + " VARCHAR(512),"
			+ INDEX + " INTEGER,"
			+ CROWDS + " INTEGER,"
			+ WAITREAD + " INTEGER,"
			+ ISFRIEND + " INTEGER,"
			+ STATE + " INTEGER,"
			+ STATUS + " INTEGER DEFAULT -1,"
			+ MESSAGEINDEX + " INTEGER,"
			+ MESSAGECLASS + " INTEGER,"
			+ ISIMAGE + " INTEGER,"
			+ FIRSTOPT + " INTEGER,"
			+ SHOWMORE + " INTEGER DEFAULT 2,"
			+ EXPAND + " INTEGER,"
			+ ISHIDE + " INTEGER,"
			+ ISSHOW + " INTEGER DEFAULT 0,"
			+ OTHER_ARRAY + " BLOB,"
			+ SUBLASTTIME + " INTEGER);";
    
    /**
     * Removes every Cycle row. Rebuild with CREATE_TABLE, then CREATE_INDEX.
     */
    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
    
    /**
     * Builds "Cycle_COPY", the same name as TABLE_NAME_COPY; keep the two in step.
     */
    public static final String DROP_TABLE_COPY = "drop table if exists "+TABLE_NAME + "_COPY";
}
