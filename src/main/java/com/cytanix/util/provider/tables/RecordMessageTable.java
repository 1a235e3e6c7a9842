/*
 * Holds the SQL and content URIs for two SQLite tables, RecordMessage and RecordMessageAsk, served
 * under one shared authority. Each nested class gives a table name, column-name constants, a
 * CREATE_TABLE statement built from those constants, a DROP_TABLE statement and a content URI. A
 * database helper and a content provider that use these strings therefore agree on one schema, and
 * both tables get their _id key from BaseColumns. Creation uses IF NOT EXISTS, so changing a
 * column here does not alter a table that already exists on a device; that table has to be dropped
 * and created again.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class RecordMessageTable {
	
	/**
	 * Both nested tables share this authority and differ only in the table-name path segment, so a
	 * provider matching URIs for this authority must route on that segment.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.RecordMessageTable";
	/**
	 * Prefix for building table URIs by hand; URI_FORMAT + TABLE_NAME gives the same text as each
	 * nested CONTENT_URI_STRING.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 记录消息
	 */
	public static final class RecordMessage implements BaseColumns {

	    /** 表名 */
	    public static final String TABLE_NAME = "RecordMessage";

	    /**
	     * Each constant is both the SQL column name in CREATE_TABLE and the key for ContentValues
	     * and projections, so changing a value here renames the column only in tables created
	     * afterwards.
	     */
	    public static final String L_MESSAGE_CODE= "lMessageCode";
	    public static final String L_SENDER_CODE= "lSenderCode";
	    public static final String L_RECEIVER_CODE= "lReceiverCode";
	    /**
	     * Where the inline comments in CREATE_TABLE give a width, it matches the numeric suffix of
	     * the name: 12 for this column, then 8, 7 and 5 for the next three. The SQL itself stores
	     * each as a plain INTEGER with no range check.
	     */
	    public static final String I_MESSAGETYPE_12= "iMessageType_12";
	    public static final String I_SESSION_8= "iSession_8";
	    public static final String I_PACKAGE_7= "iPackage_7";
	    public static final String I_MEDIA_5= "iMedia_5";
	    /**
	     * S_TAG and S_ATTRIB are INTEGER columns separate from the per-tag and per-attribute
	     * columns that follow them; nothing in the SQL ties the combined value to the single
	     * columns.
	     */
	    public static final String S_TAG= "sTag";
	    public static final String S_TAGSHOW8_1 ="sTagShow8_1";
	    public static final String S_TAGSYSTEMTXT_1= "sTagSystemTxt_1";
	    public static final String S_TAGTHUMB_1= "sTagThumb_1";
	    public static final String S_TAGSUBITTXT_1= "sTagSubitTxt_1";
	    public static final String S_TAGRELATEDCODE_1= "sTagRelatedCode_1";
	    public static final String S_TAGPRODUCTCODE_1= "sTagProductCode_1";
	    public static final String S_TAGPRIVATECODE_1= "sTagPrivateCode_1";
	    public static final String S_TAGCROWD_1= "sTagCrowd_1";
	    public static final String S_TAGGROUP_1="sTagGroup_1";
	    public static final String S_TAGACTION_1="sTagAction_1";
	    public static final String S_TAGMEDIA_2="sTagMedia_2";
	    public static final String S_TAGRAW_2="sTagRaw_2";
	    public static final String S_TAGPAPER_1="sTagPaper_1";
	    public static final String S_TAGTRANSFER_1="sTagTransfer_1";
	    public static final String S_ATTRIB= "sAttrib";
	    public static final String S_ATTRIBCLASS_6= "sAttribClass_6";
	    public static final String S_ATTRIB_RING_1= "sAttrib_Ring_1";
	    public static final String S_ATTRIB_ACTION_1= "sAttrib_Action_1";
	    public static final String S_ATTRIB_HIDE_1= "sAttrib_Hide_1";
	    public static final String S_ATTRIB_INS_1= "sAttrib_Ins_1";
	    public static final String S_ATTRIB_BOARD_1= "sAttrib_Board_1";
	    public static final String S_ATTRIB_NOTRANSFER_1= "sAttrib_NoTransfer_1";
	    public static final String S_ATTRIB_NOCOPY_1= "sAttrib_NoCopy_1";
	    public static final String S_ATTRIB_PERMANENT_1= "sAttrib_Permanent_1";
	    public static final String S_ATTRIB_ALARM_1= "sAttrib_Alarm_1";
	    public static final String S_ATTRIBRESERVED_1= "sAttribReserved_1";

	    /**
	     * The separate " " is needed because the literal ends with EXISTS and would otherwise run
	     * into the table name. Every column line but the last ends with a comma, so a column added
	     * at the end needs a comma on the line before it.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_NAME + " (" 
	    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    		+ L_MESSAGE_CODE + " INTEGER,"						// 消息code
	    		+ L_SENDER_CODE + " INTEGER,"						// 发送者code
	    		+ L_RECEIVER_CODE + " INTEGER,"						// 接收者code
	    		+ I_MESSAGETYPE_12 + " INTEGER,"					// 消息类型: 12位
	    		+ I_SESSION_8 + " INTEGER,"							// 会话码: 8位
	    		+ I_PACKAGE_7 + " INTEGER,"							// 包号：7位
	    		+ I_MEDIA_5 + " INTEGER,"							// 媒体: 5位
	    		+ S_TAG + " INTEGER,"								// 标签集合
	    		+ S_TAGSHOW8_1 + " INTEGER,"						// 内建关联Tag：Show8 可显示消息内容Tag
	    		+ S_TAGSYSTEMTXT_1 + " INTEGER,"					// 内建关联Tag：System Txt	系统分享
	    		+ S_TAGTHUMB_1 + " INTEGER,"						// 内建关联Tag：Thumb		视频、音频、图片、文件	Thumb 有，Show8不一定有
	    		+ S_TAGSUBITTXT_1 + " INTEGER,"						// 内建关联Tag：Subitt Txt 图片、图文
	    		+ S_TAGRELATEDCODE_1 + " INTEGER,"					// 内建关联Tag：RelatedCode
	    		+ S_TAGPRODUCTCODE_1 + " INTEGER,"					// 内建关联Tag：ProductCode
	    		+ S_TAGPRIVATECODE_1 + " INTEGER,"					// 内建关联Tag：PrivateCode
	    		+ S_TAGCROWD_1 + " INTEGER,"						// 内建关联Tag：Crowd		聚合会话
	    		+ S_TAGGROUP_1 + " INTEGER,"						// 内建关联Tag：Group		集合理财、相册、群
	    		+ S_TAGACTION_1 + " INTEGER,"						// 内建关联Tag：Action		拨打语音电话、活动
																	// 音频：以下2个互斥，必须且只能有其中之一：
	    		+ S_TAGMEDIA_2 + " INTEGER,"						// 外链 Media 音频
	    		+ S_TAGRAW_2 + " INTEGER,"							// 原始 Raw 音频
	    		+ S_TAGPAPER_1 + " INTEGER,"						// 纸媒 Paper
	    		+ S_TAGTRANSFER_1 + " INTEGER,"						// 转发Transfer
	    		+ S_ATTRIB + " INTEGER,"							// 权属集合
	    		+ S_ATTRIBCLASS_6 + " INTEGER,"						// 类型
	    		+ S_ATTRIB_RING_1 + " INTEGER,"						// Ring 给收件人响闪灯（等被打开一次此标签作废）
	    		+ S_ATTRIB_ACTION_1 + " INTEGER,"					// Action 可执行跳转Tag
	    		+ S_ATTRIB_HIDE_1 + " INTEGER,"						// Hide 可被销毁
	    		+ S_ATTRIB_INS_1 + " INTEGER,"						// Ins 私语
	    		+ S_ATTRIB_BOARD_1 + " INTEGER,"					// Board 公布
	    		+ S_ATTRIB_NOTRANSFER_1 + " INTEGER,"				// NoTransfer 禁止转存
	    		+ S_ATTRIB_NOCOPY_1 + " INTEGER,"					// NoCopy 禁止分享
	    		+ S_ATTRIB_PERMANENT_1 + " INTEGER,"				// Permanent 被打开不销毁
	    		+ S_ATTRIB_ALARM_1 + " INTEGER,"					// Alarm 告警
	    		+ S_ATTRIBRESERVED_1 + " INTEGER"
	    		+");";

	    /**
	     * Removes the table with all its rows; IF EXISTS makes it a no-op when the table is
	     * missing, so it can run ahead of CREATE_TABLE when rebuilding the schema.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse("content://" + RecordMessageTable.AUTHORITY + "/" + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = "content://" + RecordMessageTable.AUTHORITY + "/" + TABLE_NAME;

	}

	/**
	 * 存储消息获取
	 */
	public static final class RecordMessageAsk implements BaseColumns {

	    /** 表名 */
	    public static final String TABLE_NAME = "RecordMessageAsk";

	    /**
	     * Same column name as in RecordMessage, so a query joining the two tables has to qualify
	     * it with the table name.
	     */
	    public static final String L_MESSAGE_CODE= "lMessageCode";
	    public static final String I_MESSAGE_INDEX = "iMessageIndex";
	    public static final String I_START = "iStart";
	    public static final String I_LENGHT = "iLength";
	    public static final String B_MESSAGE_CLASS = "bMessageClass";
	    public static final String B_CAST = "bCast";
	    public static final String B_SECTION = "bSection";
	    public static final String B_STORAGE = "bStorage";

	    /**
	     * This table has its own AUTOINCREMENT _id, and no foreign key ties lMessageCode to
	     * RecordMessage, so deleting a message there leaves its rows here.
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
}
