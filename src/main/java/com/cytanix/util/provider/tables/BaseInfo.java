/*
 * Groups the schema constants for five SQLite tables served under one content provider authority:
 * app instance state, two per-type timestamp tables, server addresses and a silent period. Each
 * nested class pairs its table name with a content URI, built as URI_FORMAT plus the table name,
 * along with column name constants and DROP_TABLE and CREATE_TABLE statements. All five implement
 * BaseColumns, so _ID is the autoincrement primary key in each. CREATE_TABLE uses IF NOT EXISTS,
 * so changing a schema on an existing database takes DROP_TABLE first.
 */
package com.cytanix.util.provider.tables;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class BaseInfo {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.BaseInfo";

	public static final String URI_FORMAT = ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/";

	public static final class AppInstanceState implements BaseColumns {

	    /**
	     * The table name.
	     */
	    public static final String TABLE_NAME = "AppInstanceState";

	    /**
	     * The content:// style URL for this table.
	     */
	    public static final Uri CONTENT_URI = Uri.parse(BaseInfo.URI_FORMAT + TABLE_NAME);
	    /**
	     * Built from the same concatenation as CONTENT_URI, so both name the same table.
	     */
	    public static final String CONTENT_URI_STRING = BaseInfo.URI_FORMAT + TABLE_NAME;

	    // Id of the account.
	    public static final String ACCOUNT_NUMBER = "account_number";

	    // The token.
	    public static final String TOKEN = "token";
	    
	    // Server ip.
	    public static final String SERVER = "serverIP";
	    
	    // Port of the server.
	    public static final String PORT = "Port";
	    public static final String UDP_PORT = "UDP_Port";
	    
	    //Current activity
	    public static final String CURRENT_ACTIVITY = "current_activity";
	    
	    //Sender code
	    public static String SENDER_CODE = "sender_code";
	    
	    public static String GROUP_ID = "group_id";
	    
	    public static final String SIGN_TOKEN = "signToken";
	    public static final String SIGN_TOKEN_VERSION = "signTokenVersion";
	    
	    public static final String NOT_READ_FLAG = "notReadFlag";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	    
	    /**
	     * ACCOUNT_NUMBER is UNIQUE, so SQLite rejects a second row with the same account number
	     * unless the insert names another conflict policy. TOKEN and SIGN_TOKEN are BLOB columns
	     * that hold raw bytes.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	            + ACCOUNT_NUMBER + " INTEGER UNIQUE,"
	            + TOKEN + " BLOB,"
	            
	            + SERVER + " VARCHAR(256),"
	            + PORT + " INTEGER,"
	            + UDP_PORT + " INTEGER," 
	            
	            + CURRENT_ACTIVITY + " VARCHAR(128),"
	            + SENDER_CODE + " INTEGER,"
	            + GROUP_ID + " INTEGER, "
	            + SIGN_TOKEN + " BLOB, "
	            + SIGN_TOKEN_VERSION + " INTEGER, "
	            + NOT_READ_FLAG + " INTEGER" 
	            + ");";
	    
	}

	public static final class LastTime implements BaseColumns {
		
		public static final String TABLE_NAME = "LastTime";
		
		public static final Uri CONTENT_URI = Uri.parse(BaseInfo.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = BaseInfo.URI_FORMAT + TABLE_NAME;
		
		public static final String TYPE = "type";
		
		public static final String LASTTIME = "lastTime";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * TYPE is UNIQUE, so the table holds at most one lastTime per type. Storing a new time for
		 * an existing type must update that row or use a replacing insert.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TYPE + " INTEGER UNIQUE,"
				+ LASTTIME + " INTEGER"
				+ ");";

	}

	public static final class LastTimeMore implements BaseColumns {
		
		public static final String TABLE_NAME = "LastTimeMore";
		
		public static final Uri CONTENT_URI = Uri.parse(BaseInfo.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = BaseInfo.URI_FORMAT + TABLE_NAME;
		
		public static final String TYPE = "type";
		
		public static final String LASTTIME = "lastTime";
		
		public static final String LASTTIMEADD = "lastTimeAdd";
		
		public static final String LASTTIMEADDSTR = "lastTimeAddStr";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * Uses the same keyed-by-type layout as LastTime, in a table of its own, with two more
		 * columns. TYPE is again UNIQUE, so each type has at most one row here.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ TYPE + " INTEGER UNIQUE,"
				+ LASTTIME + " INTEGER,"
				+ LASTTIMEADD + " INTEGER,"
				+ LASTTIMEADDSTR + " VARCHAR"
				+ ");";

	}

	public static final class ServerInfo implements BaseColumns {
		
		public static final String TABLE_NAME = "ServerInfo";
		
		public static final Uri CONTENT_URI = Uri.parse(BaseInfo.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = BaseInfo.URI_FORMAT + TABLE_NAME;
		
		/**
		 * Unique key of the table, so each server number owns one row holding four sets of address
		 * and ports, suffixed 0 to 3.
		 */
		public static final String SERVER_NO = "serverNO";
		
		public static final String IP_0 = "ip_0";
		public static final String IP_1 = "ip_1";
		public static final String IP_2 = "ip_2";
		public static final String IP_3 = "ip_3";
		
		public static final String PORT_0 = "port_0";
		public static final String PORT_1 = "port_1";
		public static final String PORT_2 = "port_2";
		public static final String PORT_3 = "port_3";
		
		public static final String PORTHB_0 = "portHB_0";
		public static final String PORTHB_1 = "portHB_1";
		public static final String PORTHB_2 = "portHB_2";
		public static final String PORTHB_3 = "portHB_3";
		
		public static final String PORTWEB_0 = "portWeb_0";
		public static final String PORTWEB_1 = "portWeb_1";
		public static final String PORTWEB_2 = "portWeb_2";
		public static final String PORTWEB_3 = "portWeb_3";
		
		public static final String NETACODE = "netaCode";
		public static final String NETATIME = "netaTime";
		public static final String NETAINS = "netaIns";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * Columns are laid out by index (ip_0, port_0, portHB_0, portWeb_0, then the _1 set and so
		 * on), not in the order the constants are declared. This matters to code that reads a
		 * cursor or inserts by position. The IP columns are declared INTEGER like the ports.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ SERVER_NO + " INTEGER UNIQUE,"
				+ IP_0 + " INTEGER,"
				+ PORT_0 + " INTEGER,"
				+ PORTHB_0 + " INTEGER,"
				+ PORTWEB_0 + " INTEGER,"
				+ IP_1 + " INTEGER,"
				+ PORT_1 + " INTEGER,"
				+ PORTHB_1 + " INTEGER,"
				+ PORTWEB_1 + " INTEGER,"
				+ IP_2 + " INTEGER,"
				+ PORT_2 + " INTEGER,"
				+ PORTHB_2 + " INTEGER,"
				+ PORTWEB_2 + " INTEGER,"
				+ IP_3 + " INTEGER,"
				+ PORT_3 + " INTEGER,"
				+ PORTHB_3 + " INTEGER,"
				+ PORTWEB_3 + " INTEGER,"
				
				+ NETACODE + " INTEGER,"
				+ NETATIME + " INTEGER,"
				+ NETAINS + " INTEGER"
				+ ");";

	}

	public static final class SilentTime implements BaseColumns {
		
		public static final String TABLE_NAME = "SilentTime";
		
		public static final Uri CONTENT_URI = Uri.parse(BaseInfo.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = BaseInfo.URI_FORMAT + TABLE_NAME;
		
		public static final String ENABLE = "enable";
		
		public static final String FROM_HOURS = "from_hours";
		public static final String FROM_MINS = "from_mins";
		public static final String TO_HOURS = "to_hours";
		public static final String TO_MINS = "to_mins";
		public static final String RESERVE = "reserve";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * Start and end are each split into an hour column and a minute column. Nothing here is
		 * UNIQUE, so the schema itself does not limit the table to one row.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				
				+ ENABLE + " INTEGER,"
				
				+ FROM_HOURS + " INTEGER,"
				+ FROM_MINS + " INTEGER,"
				+ TO_HOURS + " INTEGER,"
				+ TO_MINS + " INTEGER,"
				
				+ RESERVE + " INTEGER"
				
				+ ");";

	}
	
}
