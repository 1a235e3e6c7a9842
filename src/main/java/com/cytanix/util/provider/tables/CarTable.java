/*
 * Declares the authority, content URI, column names, and drop and create SQL for one SQLite table
 * of car records, keyed by the _ID column inherited from BaseColumns.
 */
package com.cytanix.util.provider.tables;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class CarTable {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.CarTable";

	public static final String URI_FORMAT = ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/";

	public static final class CarInfo implements BaseColumns{
		
		public static final String TABLE_NAME = "CarInfo";
		
		public static final Uri CONTENT_URI = Uri.parse(CarTable.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = CarTable.URI_FORMAT + TABLE_NAME;
		
		/**
		 * Constant names do not always match the column text; for example, ICTRL names the column
		 * iIndex. Queries should use the constants rather than column names guessed from them.
		 */
		public static final String PLAYERCODE = "lPlayerCode";
		public static final String ICTRL = "iIndex";
		public static final String CODE_L4S = "l4S";
		public static final String LOGO = "sLogo";
		public static final String TYPE = "iType";
		public static final String MODEL = "strModel";
		public static final String CLEAN = "iClean";
		public static final String COUNT = "iCount";
		
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * No column is UNIQUE, so repeated inserts of the same values add separate rows.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PLAYERCODE + " INTEGER,"
				+ ICTRL + " INTEGER,"
				+ CODE_L4S + " INTEGER,"
				+ LOGO + " INTEGER,"
				+ TYPE + " INTEGER,"
				+ MODEL + " VARCHAR(256),"
				+ CLEAN + " INTEGER,"
				+ COUNT + " INTEGER"
				+ ");";

	}
	
}
