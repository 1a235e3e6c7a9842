/*
 * Describes one table of gift codes. The CodeGiftInfo nested class supplies its content URI, table
 * name, column constants and the CREATE and DROP SQL built from those constants. No column here
 * has a default, so any column left out of an insert is NULL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class CodeGiftTable {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.CodeGiftTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class CodeGiftInfo implements BaseColumns {
		public static final String CONTENT_URI_STRING = "content://" + "com.cytanix.util.provider.tables.CodeGiftTable" + "/CodeGiftInfo";
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String TABLE_NAME = "CodeGiftInfo";

	    /**
	     * The column is declared UNIQUE in CREATE_TABLE, so it is the natural key for looking up
	     * one gift record.
	     */
	    public static final String CODE = "lCode";
	    public static final String ENTITYCODE = "lEntityCode";
	    public static final String CODETIME = "sCodeTime";
	    public static final String GIFTNAME = "strGiftName";
	    public static final String TARGET = "iTarget";
	    public static final String EXCHANGE = "bExchange";

	    /**
	     * A second row with an lCode already present breaks the UNIQUE constraint, and SQLite
	     * rejects it unless the insert uses a conflict clause such as REPLACE. NULL lCodes do not
	     * conflict with each other.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    		+ CODE + " INTEGER UNIQUE,"
	    		+ ENTITYCODE + " INTEGER,"
	    		+ CODETIME + " DATE,"
	    		+ GIFTNAME + " VARCHAR,"
	    		+ TARGET + " INTEGER,"
	    		+ EXCHANGE + " INTEGER "
	    		+ ");";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
