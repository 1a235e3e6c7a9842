/*
 * Defines the names that content provider and SQLite code use for one table of service entries:
 * the authority, the content URI, the column names, and the SQL to drop and create the table.
 * ApkServiceInfo implements BaseColumns, so its inherited _ID column is the autoincrement primary
 * key.
 */
package com.cytanix.util.provider.tables;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class ApkService {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.ApkService";

	public static final String URI_FORMAT = ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/";

	public static final class ApkServiceInfo implements BaseColumns {
		
		// The table name.
		public static final String TABLE_NAME = "ApkServiceInfo";
		
		// The Uri.
		public static final Uri CONTENT_URI = Uri.parse(ApkService.URI_FORMAT + TABLE_NAME);
		public static final String CONTENT_URI_STRING = ApkService.URI_FORMAT + TABLE_NAME;
		
		// The package id.
		public static final String IPACKAGE = "iPackage";
		
		// The package name.
		public static final String STRPACKAGE = "strPackage";
		
		// Service name.
		public static final String STRSERVICE = "strService";
		
		// Service type.
		public static final String ITYPE = "iType";
		
		// Activity
		public static final String ACTIVITY = "strActivity";
		
		// yuban
		public static final String YUBAN = "strYuban";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		
		/**
		 * No column is UNIQUE, so the same package and service can appear in several rows. IF NOT
		 * EXISTS leaves an existing table unchanged.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
													+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
													+ IPACKAGE + " INTEGER  ,"
													+ STRPACKAGE + " VARCHAR,"
													+ STRSERVICE + " VARCHAR,"
													+ ITYPE + " INTEGER,"
													+ ACTIVITY + " VARCHAR,"
													+ YUBAN + " VARCHAR "
													+ ");";
		
	}

}
