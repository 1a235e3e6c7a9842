package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and DDL for the YuxinList table. Codes here are declared INTEGER, which SQLite
 * stores up to 64 bits.
 */
public final class Chat$YuxinList implements BaseColumns {
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinList";
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String CONTENT_ORDER_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinList/order";
    public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_ORDER_URI_STRING);
	public static final String CONTENT_SEARCH_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinList/search";
    public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_SEARCH_URI_STRING);

    public static final String TABLE_NAME = "YuxinList";
    
	public static final String MESSAGE_CODE = "messageCode";//消息code(单聊里面存的是对方或者session owner的code，群聊里面存的是群组的Code)，包了一层,details里面存有真正的messageCode
	public static final String SENDER_CODE = "senderCode";	//发送者code(单聊里面与EntityCode相同，群聊里面存的是发送者的用户code)
	public static final String SESSION = "session";//会话session，只在单聊里面有用，群聊为0
	public static final String GROUP = "_group";//群号，在单聊里面为0，
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String DATE = "date";
	public static final String WAIT_READ = "waitRead";
	public static final String SYS_NOTICE = "sysNotice";
	/**
	 * The default 0 matches neither listed meaning, so a new row counts as unchanged.
	 */
	public static final String CHANGED = "changed"; //1、置顶 2、有捣乱的人退群
	public static final String CHAT_TYPE = "chatType";
	public static final String TITLE_CODE_SESSION = "title_code_session";
	public static final String ENTITYCODE = "entityCode";
	public static final String TAGBOSS = "tagBoss";	//是否发送@消息的属性
	/**
	 * Defaults to 0, equal to Chat.CHAT_MSG_STATE_SUCCESS, so an unset row reads as sent.
	 */
	public static final String IS_SEND_STATE = "isSendState";	//消息发送状态
	
	/**
	 * IF NOT EXISTS means edits here do not alter an installed table.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ MESSAGE_CODE + " INTEGER DEFAULT 0,"
    		+ SENDER_CODE + " INTEGER DEFAULT 0,"
    		+ SESSION + " INTEGER DEFAULT 0,"
    		+ GROUP + " INTEGER DEFAULT 0,"
    		+ TITLE + " VARCHAR(512) DEFAULT '',"
    		+ CONTENT + " VARCHAR(1024) DEFAULT '',"
    		+ DATE + " DATE DEFAULT '',"
    		+ WAIT_READ + " INTEGER DEFAULT 0,"
    		+ SYS_NOTICE + " INTEGER DEFAULT 0,"
    		+ CHANGED + " INTEGER DEFAULT 0,"
    		+ CHAT_TYPE + " INTEGER DEFAULT 0,"
    		+ TITLE_CODE_SESSION + " VARCHAR(64) DEFAULT '',"
    		+ ENTITYCODE + " INTEGER DEFAULT 0, "
    		+ TAGBOSS + " INTEGER DEFAULT 0, "
    		+ IS_SEND_STATE + " INTEGER DEFAULT 0"
    		+ ");";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
