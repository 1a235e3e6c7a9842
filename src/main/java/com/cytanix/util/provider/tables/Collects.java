/*
 * Describes the Collect table through the Collect nested class, which gives its content URI, table
 * name, column constants and the CREATE and DROP SQL built from them. The pattern matches the chat
 * tables, but no column has a default, so every omitted column is NULL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Collects {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Collects";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class Collect implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.Collects" + "/Collect";
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String TABLE_NAME = "Collect";

		public static final String NEWMESSAGECODE = "lNewMessageCode";
		public static final String MESSAGECODE = "lMessageCode";
		public static final String OWNERCODE = "lOwnerCode";
		public static final String TYPE = "iType";
		public static final String FLAG = "iFlag";
		public static final String OWNER = "strOwner";
		/**
		 * The date is stored as text, not as DATE, so sorting on it is a string comparison.
		 */
		public static final String DATE = "strDate";
		public static final String FAILED = "iFailed";
		public static final String STATUS = "iStatus";
		public static final String CONTENT = "strContent";

		/**
		 * VARCHAR(512) sets TEXT affinity in SQLite without enforcing the length. CREATE TABLE IF
		 * NOT EXISTS leaves an older Collect table unchanged, so new columns need DROP_TABLE or an
		 * ALTER first.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    		+ NEWMESSAGECODE + " INTEGER,"
	    		+ MESSAGECODE + " INTEGER,"
	    		+ OWNERCODE + " INTEGER,"
	    		+ TYPE + " INTEGER,"
	    		+ FLAG + " INTEGER,"
	    		+ OWNER + "  VARCHAR(512),"
	    		+ DATE + " VARCHAR(512),"
	    		+ FAILED + " INTEGER,"
	    		+ STATUS + " INTEGER,"
	    		+ CONTENT + " VARCHAR(512)"
	    		+ ");";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
