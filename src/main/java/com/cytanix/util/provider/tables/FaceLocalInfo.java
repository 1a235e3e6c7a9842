/*
 * Holds the content URIs, column names and SQL text for two tables, FaceLocal and
 * FaceLocalPathMap, under one authority. Each nested class builds its URI from URI_FORMAT plus its
 * TABLE_NAME. Its CREATE_TABLE and DROP_TABLE strings are assembled from the same column constants
 * that queries use, so a name is spelled in one place.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FaceLocalInfo {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceLocalInfo";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class FaceLocal implements BaseColumns {

		public static final String TABLE_NAME = "FaceLocal";

		public static final String CONTENT_URI_STRING = FaceLocalInfo.URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String NO = "NO";
		// 可作为NAME 索引
		public static final String NAME = "name";
		public static final String TYPE = "type";
		// 是否自带
		public static final String INNER = "inner";
		// 支付与否
		public static final String PAID = "paid";
		// 下载与否
		public static final String DOWNLOAD = "download";
		public static final String ZIP = "zip";
		public static final String UNZIP = "unzip";
		public static final String LEVEL = "level";

		public static final String RESERVE = "reserve";

		/**
		 * IF NOT EXISTS makes a repeat run do nothing once the table exists, so a column added
		 * here does not reach an existing table. NO is UNIQUE, so a second row with the same NO
		 * violates the constraint, while SQLite still lets several rows hold NULL in it.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ NO + " INTEGER UNIQUE,"
			+ NAME + " VARCHAR(512) DEFAULT '',"
			+ TYPE + " INTEGER DEFAULT 0,"
			+ INNER + " INTEGER DEFAULT 0,"
			+ PAID + " INTEGER DEFAULT 0,"
			+ DOWNLOAD + " INTEGER DEFAULT 0,"
			+ ZIP + " VARCHAR(1024),"
			+ UNZIP + " VARCHAR(1024),"
			+ LEVEL + " INTEGER DEFAULT 0,"

			+ RESERVE + " INTEGER"
			+ ");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	public static final class FaceLocalPathMap implements BaseColumns {

		public static final String TABLE_NAME = "FaceLocalPathMap";

		public static final String CONTENT_URI_STRING = FaceLocalInfo.URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String NO = "NO";
		public static final String TYPE = "type";
		public static final String LEVEL = "level";
		public static final String NAME = "name";
		public static final String MEAN = "mean";
		public static final String PATH = "path";

		public static final String RESERVE = "reserve";

		/**
		 * Unlike FaceLocal, NO here has no UNIQUE constraint and no column has a default. Several
		 * rows can share one NO, and any omitted column is NULL.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ NO + " INTEGER,"
			+ TYPE + " INTEGER,"
			+ LEVEL + " INTEGER,"
			+ NAME + " VARCHAR(512),"
			+ MEAN + " VARCHAR(512),"
			+ PATH + " VARCHAR(1024),"

			+ RESERVE + " INTEGER"
			+ ");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
