/*
 * Declares the column names, SQLite create and drop statements, and content URIs for three tables,
 * YuChaoContent, YuChaoGains and YuChaoList, each in its own nested class under one authority. A
 * database helper can run CREATE_TABLE and DROP_TABLE, while callers address rows through
 * CONTENT_URI. The URI's last path segment is the table name, so the SQL name and the URI both
 * come from one TABLE_NAME constant.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class YuChaoTable {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.YuChaoTable";
	
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * The _id column comes from BaseColumns and is declared as an autoincrementing primary key, so
	 * SQLite never hands a deleted row's id to a new row.
	 */
	public static final class YuChaoContent implements BaseColumns{

		public YuChaoContent() {}

		public static final String TABLE_NAME = "YuChaoContent";
		/**
		 * Named only by DROP_TABLE_COPY in this class.
		 */
		public static final String TABLE_NAME_COPY = "Cycle_COPY";

		public static final String TIDE_CODE = "tideCode";//潮汛码

		/**
		 * The stored column is "lentityCode", the same string as YuChaoList.ENTITY_CODE, so both
		 * tables share this column name.
		 */
		public static final String ENTITY_CODE = "lentityCode";//本地名称id

		public static final String PLAYER_CODE = "playerCode";//播放器id

		public static final String ORIGIN = "Origin";//来源

		public static final String TYPE = "type";//类型

		/**
		 * DATE is not a SQLite storage class, so the declared type gives the column NUMERIC
		 * affinity. Text that looks like a number is stored as a number, and other text stays
		 * text.
		 */
		public static final String DATE = "date";//日期

		public static final String IS_MYSTERY = "isMystery";//是否匿名

		public static final String LEVEL = "level" ;//精度

		public static final String AMOUNT = "amount" ;//循环次数

		public static final String PUSH = "push" ;//推送级别

		public static final String UNREAD = "unRead" ;//推送数

		public static final String MODE = "mode" ;//基色

		/**
		 * VARCHAR gives TEXT affinity, so values written here are kept as text.
		 */
		public static final String EXISTS_CODE = "existsCode" ;

		public static final String EXPAND = "expand" ;

		/**
		 * Because of IF NOT EXISTS, running this on a database that already has the table does
		 * nothing. A column added here therefore reaches an existing database only if the table is
		 * dropped and recreated or altered.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TIDE_CODE + " INTEGER," +
				ENTITY_CODE + " INTEGER," +
				PLAYER_CODE + " INTEGER," +
				ORIGIN + " INTEGER," +
				TYPE + " INTEGER," +
				DATE + " DATE," +
				IS_MYSTERY + " INTEGER," +
				LEVEL + " INTEGER," +
				AMOUNT + " INTEGER," +
				PUSH + " INTEGER DEFAULT 0," +
				UNREAD + " INTEGER DEFAULT 0," +
				MODE + " INTEGER DEFAULT 0," +
				EXISTS_CODE + " VARCHAR DEFAULT ''," +
				EXPAND + " INTEGER);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		public static final String DROP_TABLE_COPY = "drop table if exists " + TABLE_NAME_COPY;

		public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;

		public static final String CONTENT_GROUPBY_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME + "/groupby";

		public static final Uri CONTENT_GROUPBY_URI = Uri.parse(CONTENT_GROUPBY_URI_STRING);
	}

	/**
	 * Every data column here defaults to 0. An insert that supplies only some of the counts leaves
	 * the rest at 0 rather than NULL.
	 */
	public static final class YuChaoGains implements BaseColumns{

		public YuChaoGains() {}

		public static final String TABLE_NAME = "YuChaoGains";

		public static final String WIND = "wind";//风

		public static final String WATER = "water";//水

		public static final String FISH = "fish";//鱼

		public static final String BAIT = "bait";//鱼饵

		public static final String GLUE = "glue";//浆糊

		public static final String STRING = "_string";//线

		public static final String POKER = "poker";//纸牌

		public static final String LEATHER = "leather";//皮革

		public static final String DATE="date" ;//日期

		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				WIND + " INTEGER DEFAULT 0," +
				WATER + " INTEGER DEFAULT 0," +
				FISH + " INTEGER DEFAULT 0," +
				BAIT + " INTEGER DEFAULT 0," +
				GLUE + " INTEGER DEFAULT 0," +
				STRING + " INTEGER DEFAULT 0," +
				POKER + " INTEGER DEFAULT 0," +
				LEATHER + " INTEGER DEFAULT 0," +
				DATE + " DATE DEFAULT '' );";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;
	}

	public static final class YuChaoList implements BaseColumns{

		public YuChaoList() {}

		public static final String TABLE_NAME = "YuChaoList";

		public static final String TIDE_CODE = "tideCode";//潮汛码

		public static final String ENTITY_CODE = "lentityCode";//本地实体id

		public static final String DATE = "date" ;//插入时间

		public static final String UPDATEFLAG = "updateFlag" ;

		/**
		 * SQLite matches column names without regard to case, so "ISREPEAT" is also found by a
		 * query that writes "isrepeat".
		 */
		public static final String ISREPEAT = "ISREPEAT" ;//是否视为正常显示

		/**
		 * Unlike YuChaoGains, no column here has a default, so any value left out of an insert is
		 * stored as NULL.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				TIDE_CODE + " INTEGER," +
				ENTITY_CODE + " INTEGER ," +
				UPDATEFLAG + " INTEGER," +
				ISREPEAT + " INTEGER," +
				DATE + " DATE);";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final Uri CONTENT_URI = Uri.parse(YuChaoTable.URI_FORMAT + TABLE_NAME);

		public static final String CONTENT_URI_STRING = YuChaoTable.URI_FORMAT + TABLE_NAME;
	}
}
