/*
 * Declares the MyHouse table contract: the authority, the content URI, the column names, and the
 * SQL strings that create and drop the table. Every column except strName is INTEGER, and no
 * column has a UNIQUE or DEFAULT clause, so any value an insert leaves out is stored as NULL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class House {

	// authority
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.House";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 我的房子
	 */
	public static final class MyHouse implements BaseColumns {
		/**
		 * 表名
		 */
		public static final String TABLE_NAME = "MyHouse";
		/**
		 * uri
		 */
		public static final String CONTENT_URI_STRING = House.URI_FORMAT + "MyHouse";
		/**
		 * uri
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * creat table：
		 */
		// 房子代码
		public static final String LCODE = "lCode";
		// 时间
		public static final String ITIME = "iTime";
		// 购买价格
		public static final String IPRICE = "iPrice";
		// 激活时间
		public static final String IACTIVETIME = "iActiveTime";
		// 小区名
		public static final String STRNAME = "strName";
		// 是否是私有
		public static final String BFLAG = "bFlag";
		// 状态
		public static final String BSTATUS = "bStatus";
		// 自动数据存储，保留字段
		public static final String BRE1 = "bRe1";
		/**
		 * Second reserved column alongside bRe1; both are created as INTEGER.
		 */
		public static final String BRE2 = "bRe2";

		/**
		 * _id is the only key. Because lCode is not UNIQUE, inserting the same house code twice
		 * produces two rows.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + LCODE
				+ " INTEGER  ," + ITIME + " INTEGER," + IPRICE + " INTEGER," + IACTIVETIME + " INTEGER," + STRNAME + " VARCHAR," + BFLAG + " INTEGER," + BSTATUS
				+ " INTEGER," + BRE1 + " INTEGER," + BRE2 + " INTEGER" + " );";

		/**
		 * Removes MyHouse and its rows; IF EXISTS keeps it from failing when the table is absent.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
