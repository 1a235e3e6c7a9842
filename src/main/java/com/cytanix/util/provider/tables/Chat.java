/*
 * Holds the schema contract for the chat tables. Each nested class that implements BaseColumns
 * gives one table its content URI strings and parsed Uri objects, its table name, its column-name
 * constants, and CREATE and DROP SQL built from those constants. Because each CREATE_TABLE string
 * is built from the same constants, renaming a constant changes both the DDL and any code that
 * keys on it. The classes hold only static constants and share no state. The one ordering rule is
 * that a table whose columns change must be dropped before CREATE_TABLE runs again, because IF NOT
 * EXISTS leaves an existing table as it is.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Chat {
	
	/**
	 * URI_FORMAT ends with the separator so a table name can be appended directly: URI_FORMAT +
	 * "YuxinList" gives the same string as YuxinList.CONTENT_URI_STRING. The nested classes spell
	 * out the authority text instead of using AUTHORITY, so changing it here means changing every
	 * copy below too.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Chat";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
	/**
	 * A state of 0 also matches the default of every isSendState column below, so a row inserted
	 * without that column reads as a success.
	 */
	public static final int	CHAT_MSG_STATE_SUCCESS = 0;//消息正常
	public static final int	CHAT_MSG_STATE_ING = -9;//消息在发送中

	/**
	 * BaseColumns supplies the _ID constant ("_id") used as each table's primary key, which is the
	 * column name Android cursor adapters expect.
	 */
	public static final class BeixinItem implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/BeixinItem";
	    /**
	     * Uri.parse runs once, when the class is initialised, so the Uri and its source string
	     * always hold the same text.
	     */
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * The order and search URIs extend the table path with one more segment, so all three
		 * share the "/BeixinItem" prefix and differ only in the last segment.
		 */
		public static final String CONTENT_ORDER_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/BeixinItem/order";
	    public static final Uri CONTENT_ORDER_URI = Uri.parse(CONTENT_ORDER_URI_STRING);
		public static final String CONTENT_SEARCH_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/BeixinItem/search";
	    public static final Uri CONTENT_SEARCH_URI = Uri.parse(CONTENT_SEARCH_URI_STRING);

	    public static final String TABLE_NAME = "BeixinItem";

	    public static final String L_MESSAGE_CODE = "lMessageCode";
	    public static final String L_SENDER_CODE = "lSenderCode";//主动方Code(单聊 对方的code，群聊 发送者code，系统群组为群主）
		public static final String L_OWNER_CODE = "lOwnerCode";	//1、session 2、群组Code
		/**
		 * The stored column name is "ltoCode", with a lowercase t, so it must be referenced
		 * through this constant rather than retyped.
		 */
		public static final String L_TO_CODE = "ltoCode";		//1、session 2、群组Code
		public static final String STR_SESSION_CODE = "strSessionCode";	//单次会话Code  系统群组为多人会话的owner_code
		/**
		 * Declared as SHORT in the DDL, which SQLite does not range-check, so any integer value
		 * can be stored here.
		 */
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
		 * The column name is the exact string "welcomme_type", so any raw SQL must use this
		 * constant's value as it stands.
		 */
		public static final String WELCOME_TYPE = "welcomme_type";
		public static final String MODE = "mode";
		public static final String IS_SEND_STATE = "isSendState";	//消息发送状态

	    /**
	     * _id AUTOINCREMENT means SQLite never reuses the id of a deleted row. In SQLite the
	     * declared types only set affinity: LONG, SHORT and DATE get NUMERIC, and VARCHAR(64) gets
	     * TEXT with no length limit, so a title of 200 characters is stored whole. The column
	     * order here is the physical order, which matters to any code that reads columns by index.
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
	    		+ IS_SEND_STATE + " INTEGER DEFAULT 0"
	    		+ ");";
	    /**
	     * IF EXISTS makes this a no-op on a missing table, but on an existing one it discards
	     * every row.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class ChatEditText implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatEditText";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "ChatEditText";

		public static final String CODE = "code";
		public static final String PRIVATE_CODE = "privateCode";
		public static final String EDIT_TEXT = "editText";

		/**
		 * Nothing makes code and privateCode unique, so two inserts for the same chat leave two
		 * draft rows unless the writer updates the existing row. editText has no default and is
		 * NULL when it is omitted.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CODE + " INTEGER ," //单聊传对方code，群聊传群号，嵌套群组传嵌套群code
				+ PRIVATE_CODE + " INTEGER DEFAULT 0," //单聊 or 群聊 传0，嵌套群组传群主code
				+ EDIT_TEXT + " TEXT);";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class ChatExceptionMsg implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatExceptionMsg";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "ChatExceptionMsg";

		public static final String MESSAGE_CODE = "msgCode";
		public static final String SESSION = "session";
		public static final String SENDER_CODE = "senderCode";
		public static final String GROUP_CODE = "groupCode";
		public static final String DATE = "date";
		public static final String READ = "read";
		public static final String EXCEPTION = "exception";

		/**
		 * date is declared DATE, which gets NUMERIC affinity, while its default is an empty
		 * string. exception is TEXT in SQLite despite the 512 length.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGE_CODE + " INTEGER DEFAULT 0, "
				+ SESSION + " INTEGER DEFAULT 0, "
				+ SENDER_CODE + " INTEGER DEFAULT 0, "
				+ GROUP_CODE + " INTEGER DEFAULT 0, "
				+ DATE + " DATE DEFAULT '', "
				+ READ + " INTEGER DEFAULT 0, "
				+ EXCEPTION + " VARCHAR(512) DEFAULT '');";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class ChatRecordUnCompleted implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/ChatRecordUnCompleted";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "ChatRecordUnCompleted";

		public static final String PARENT = "parent";
		public static final String PARENT_ID = "parent_id";

		/**
		 * Neither parent nor parent_id has a default, so a row inserted without them holds NULLs.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PARENT + " VARCHAR(64)," 
				+ PARENT_ID + " INTEGER"
				+ ");";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class FriendMessage implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/FriendMessage";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "FriendMessage";

		public static final String MSG_CODE = "msgCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		/**
		 * The leading underscore keeps the column name clear of the SQL keyword GROUP, which would
		 * otherwise need quoting in every query. SystemMessage and TopDisplay use the same
		 * "_group" name.
		 */
		public static final String GROUP = "_group";
		public static final String MSG_TYPE = "msgType";
		public static final String STATE = "state";
		public static final String BELONG = "belong";
		public static final String ISNEW = "isNew";
		public static final String MSG_TITLE = "msgtitle";
		public static final String CONTENT = "content";
		public static final String DATE = "date";
		public static final String DATAARRAY = "dataArray";

		/**
		 * The state column defaults to 3, not 0 like the other integer columns here, so a row
		 * inserted without it reads 3. dataArray is a BLOB with no default and is NULL unless set.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MSG_CODE + " INTEGER DEFAULT 0,"
				+ SENDER_CODE + " INTEGER DEFAULT 0,"
				+ SESSION + " INTEGER DEFAULT 0,"
				+ GROUP + " INTEGER DEFAULT 0,"
				+ MSG_TYPE + " INTEGER DEFAULT 0,"
				+ STATE + " INTEGER DEFAULT 3,"
				+ BELONG + " INTEGER DEFAULT 0,"
				+ ISNEW + " INTEGER DEFAULT 0,"
				+ MSG_TITLE + " VARCHAR(512) DEFAULT '',"
				+ CONTENT + " VARCHAR(1024) DEFAULT '',"  
				+ DATE + " DATE DEFAULT '',"
				+ DATAARRAY + " BLOB"
				+ ");";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class SystemMessage implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/SystemMessage";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "SystemMessage";

		public static final String MSG_CODE = "msgCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		public static final String GROUP = "_group";
		public static final String MSG_TYPE = "msgType";
		public static final String MSG_TITLE = "msgtitle";
		public static final String CONTENT = "content";
		public static final String DATE = "date";

		/**
		 * The columns match FriendMessage's table minus state, belong, isNew and dataArray, so the
		 * shared column constants hold the same strings in both classes.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MSG_CODE + " INTEGER DEFAULT 0,"
				+ SENDER_CODE + " INTEGER DEFAULT 0,"
				+ SESSION + " INTEGER DEFAULT 0,"
				+ GROUP + " INTEGER DEFAULT 0,"
				+ MSG_TYPE + " INTEGER DEFAULT 0,"
				+ MSG_TITLE + " VARCHAR(512) DEFAULT '',"
				+ CONTENT + " VARCHAR(1024) DEFAULT '',"
				+ DATE + " DATE DEFAULT ''"
				+ ");";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class TopDisplay implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Chat" + "/TopDisplay";
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String TABLE_NAME = "TopDisplay";

		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		public static final String GROUP = "_group";
		public static final String DATE = "date";
		/**
		 * As with "_group", the underscore avoids a clash with the SQL keyword ORDER.
		 */
		public static final String ORDER = "_order";//顺序

	    /**
	     * Only _order has a default. Rows inserted without it all get 0 and tie when sorted on it,
	     * and the other columns are NULL when omitted.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    		+ SENDER_CODE + " INTEGER,"
	    		+ SESSION + " INTEGER,"
	    		+ GROUP + " INTEGER,"
	    		+ DATE + " DATE,"
	    		+ ORDER + " INTEGER DEFAULT 0"
	    		+ ");";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * YuxinItem repeats BeixinItem's constants with the same strings and adds remindContent and
	 * groupMessageType.
	 */
	public static final class YuxinItem implements BaseColumns {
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
		public static final String WELCOME_TYPE = "welcomme_type";
		public static final String MODE = "mode";
		public static final String REMIND_CONTENT = "remindContent";
		public static final String GROUP_MESSAGE_TYPE = "groupMessageType";
		public static final String IS_SEND_STATE = "isSendState";	//消息发送状态

	    /**
	     * The columns follow BeixinItem's order, with remindContent and groupMessageType placed
	     * before isSendState, so copying rows between the two tables by column index shifts the
	     * last column by two.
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

	public static final class YuxinList implements BaseColumns {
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
		 * Only values 1 and 2 are named in the comment, and the column defaults to 0 when neither
		 * applies.
		 */
		public static final String CHANGED = "changed"; //1、置顶 2、有捣乱的人退群
		public static final String CHAT_TYPE = "chatType";
		public static final String TITLE_CODE_SESSION = "title_code_session";
		public static final String ENTITYCODE = "entityCode";
		public static final String TAGBOSS = "tagBoss";	//是否发送@消息的属性
		public static final String IS_SEND_STATE = "isSendState";	//消息发送状态

		/**
		 * Unlike YuxinItem, the code columns here are declared INTEGER, which gives INTEGER
		 * affinity and stores signed values of up to 8 bytes, so Java long codes round-trip
		 * unchanged.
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
}
