package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Visitor records, stored in table RecordVisitor.
 */
public final class Fish$Visitor implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordVisitor";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordVisitor";
	
	/**
	 * The stored name is lowercase "code", not lCode as in other tables.
	 */
	public static final String CODE = "code";
	public static final String ATTRIB = "bAttrib";
	public static final String TYPE = "bType";
	/**
	 * sData is created as an INTEGER column.
	 */
	public static final String DATA = "sData";
	public static final String TIME = "iTime";
	public static final String ROBCODE = "lRobCode";
	public static final String RESERVED1 = "iReserved1";
	public static final String RESERVED2 = "iReserved2";
	public static final String FRIENDCODE = "friendCode";
	public static final String LENTITYCODE = "lEntityCode";
	
	/**
	 * friendCode is created first, ahead of code. No column has a default or a unique constraint.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ FRIENDCODE + " INTEGER, " 
			+ CODE + " INTEGER  ," 
			+ ATTRIB + " INTEGER,"
			+ TYPE + " INTEGER," 
			+ DATA + " INTEGER," 
			+ TIME + " INTEGER,"
			+ ROBCODE + " INTEGER,"
			+ RESERVED1 + " INTEGER,"
			+ RESERVED2 + " INTEGER,"
			+ LENTITYCODE + " INTEGER);";
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
