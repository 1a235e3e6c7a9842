/*
 * Defines the content-provider authority and the SQLite schema for one firework table, giving its
 * column names, a content URI made from the authority plus the table name, and DROP and CREATE
 * statements for rebuilding the table.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Firework {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Firework";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
	/**
	 * 烟花数据
	 */
	public static final class FireworkModel implements BaseColumns {
		public static final String TABLE_NAME = "FireworkModel";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * The schema marks this column UNIQUE, so inserting a second row with an existing non-null
		 * code fails with a constraint error, while SQLite still accepts several rows whose code
		 * is NULL.
		 */
		public static final String CODE = "nCode"; //名称编号
		public static final String NAME = "strNAME"; //名称
		public static final String ICON = "strPath"; //烟花图片地址

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE				+ " INTEGER  UNIQUE," // 名称编号
						+ NAME				+ " VARCHAR," // 名称
						+ ICON				+ " VARCHAR" // 烟花图片地址
						+ " );";

	}
	



}
