package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**聊天消息记录*/
public final class Fish$RecordShell implements BaseColumns {
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordShell";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	
	public static final String TABLE_NAME = "RecordShell";
	
	//消息代码
	public static final String SHELLCODE = "lShellCode";
	//控制码
	public static final String CTRL = "iCTRL";
	//数据信息
	public static final String INFO = "info";
	//话题
	public static final String TOPIC = "nTopic";
	//聊天类型
	public static final String CHATTYPE = "chatType";
	//状态
	public static final String CURSOR = "iCursor";
	//创建者代码
	public static final String CREATORCODE = "lCreatorCode";
	//创建时间
	public static final String CREATETIME = "iCreateTime";
	//更新时间
	public static final String UPDATETIME = "iUpdateTime";
	//数据偏移
	public static final String DATAOFF = "iDataOff";
	//数据长度
	public static final String DATALEN = "iDataLen";
	//时长
	public static final String DURATION = "duration";
	//名字
	public static final String NAME = "Name";
	//文本信息
	public static final String TEXT = "strText";
	//家园
	public static final String HOME = "strHome";
	
	/**
	 * info and chatType are INTEGER despite their unprefixed names. duration and Name also lack
	 * the type prefix used elsewhere. None of the columns has a default or a unique constraint, so
	 * the same lShellCode can be stored twice.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ SHELLCODE + " INTEGER  ," + CTRL + " INTEGER,"	
			+ INFO + " INTEGER," +  TOPIC + " INTEGER," + CHATTYPE + " INTEGER," + CURSOR + " INTEGER," + CREATORCODE + " INTEGER,"	
			+ CREATETIME + " INTEGER," + UPDATETIME + " INTEGER,"
			+ DATAOFF + " INTEGER," + DATALEN + " INTEGER ,"
			+ DURATION + " INTEGER ," + NAME + " varchar," 
			+ TEXT + " varchar," + HOME + " varchar);";
	
	/**
	 * Drops every chat record and raises no error if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
