package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Same schema as BeixinItem plus remindContent and groupMessageType. Code that copies rows between
 * the two must handle those extra columns.
 */
public final class Chat$YuxinItem implements BaseColumns {
	/**
	 * The authority is written out here rather than taken from Chat.AUTHORITY, so both must change
	 * together.
	 */
	public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinItem";
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String CONTENT_ORDER_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinItem/order";
    public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_ORDER_URI_STRING);
	public static final String CONTENT_SEARCH_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/YuxinItem/search";
    public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_SEARCH_URI_STRING);
    
    public static final String TABLE_NAME = "YuxinItem";
	
    public static final String L_MESSAGE_CODE = "lMessageCode";
    public static final String L_SENDER_CODE = "lSenderCode";//主动方Code(单聊 对方的code，群聊 发送者code，系统群组为群主）
	public static final String L_OWNER_CODE = "lOwnerCode";	//1、session 2、群组Code
	public static final String L_TO_CODE = "ltoCode";		//1、session 2、群组Code
	public static final String STR_SESSION_CODE = "strSessionCode";	//单次会话Code  系统群组为多人会话的owner_code
	public static final String S_SESSION = "sSession";
	public static final String I_WAIT_READ = "iWaitRead";
	public static final String L_LAST_TIME = "lLastTime";
	public static final String IS_TOP = "isTop";
	public static final String SYS_NOTICE = "sysNotice";
	
	public static final String STR_TITLE = "strTitle";
	public static final String STR_CONTENT = "strContent";
	public static final String STR_DATE = "strDate";
	
	public static final String TAGBOSS = "tagBoss";
	public static final String ENTITY_CODE = "entityCode";
	/**
	 * This string is the stored column name. Renaming it breaks reads of existing rows.
	 */
	public static final String WELCOME_TYPE = "welcomme_type";
	public static final String MODE = "mode";
	public static final String REMIND_CONTENT = "remindContent";
	public static final String GROUP_MESSAGE_TYPE = "groupMessageType";
	/**
	 * Defaults to 0, which equals Chat.CHAT_MSG_STATE_SUCCESS, so a row inserted without it reads
	 * as sent.
	 */
	public static final String IS_SEND_STATE = "isSendState";	//消息发送状态

    /**
     * IF NOT EXISTS keeps an existing table as it is, so the two extra columns exist only where
     * the table was created from this text. LONG and SHORT get NUMERIC affinity in SQLite.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
    		+ L_MESSAGE_CODE + " LONG DEFAULT 0,"
    		+ L_SENDER_CODE + " LONG DEFAULT 0,"
    		+ L_OWNER_CODE + " LONG DEFAULT 0,"
    		+ L_TO_CODE + " LONG DEFAULT 0,"
    		+ I_WAIT_READ + " INTEGER DEFAULT 0,"
    		+ S_SESSION + " SHORT DEFAULT 0,"
    		+ L_LAST_TIME + " LONG DEFAULT 0,"
    		+ STR_SESSION_CODE + "  VARCHAR(64) DEFAULT '',"
    		+ IS_TOP + " INTEGER DEFAULT 0,"
    		+ STR_TITLE + " VARCHAR(64) DEFAULT '',"
    		+ STR_CONTENT + " VARCHAR(64) DEFAULT '',"
    		+ STR_DATE + " VARCHAR(64) DEFAULT '',"
    		+ SYS_NOTICE + " INTEGER DEFAULT 0, "
    		+ TAGBOSS + " INTEGER DEFAULT 0, "
    		+ ENTITY_CODE + " LONG DEFAULT 0, "
    		+ WELCOME_TYPE + " INTEGER DEFAULT 0, "
    		+ MODE + " INTEGER DEFAULT 0, "
    		+ REMIND_CONTENT + " VARCHAR(64) DEFAULT '',"
			+ GROUP_MESSAGE_TYPE + " INTEGER DEFAULT 0, "
    		+ IS_SEND_STATE + " INTEGER DEFAULT 0"
    		+ ");";
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
