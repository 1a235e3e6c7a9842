/*
 * Holds the schema for the FacepoolPlayerInfo table: an authority and content URI, one constant
 * per column, and CREATE and DROP statements built from those constants. Unlike the chat tables,
 * no column has a DEFAULT, NOT NULL or UNIQUE clause. Any value a caller leaves out reads back as
 * NULL, and several rows may share lCode or lRoom. The autoincrementing _id is the only key.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FacepoolPlayerTable {

	/**
	 * Differs from every other authority shown here, so URIs built from it are resolved separately
	 * from the chat tables.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FacepoolPlayerTable";

	// 数据库URI
	public static final String URI_FORMAT = "content://" + FacepoolPlayerTable.AUTHORITY + "/";

	/**
	 * 表情池用户信息表字段
	 */
	public static final class FacepoolPlayerInfo implements BaseColumns {

		// 表名
		public static final String TABLE_NAME = "FacepoolPlayerInfo";

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;

		/**
		 * Parsed once at class load and shared; Uri instances are immutable.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		// 列名
		
		public static final String BSTATUS = "bStatus";
		/**
		 * In CREATE_TABLE this constant, BSTATUS above it and the ones down to BMEDICINE_1 are
		 * BLOB columns. SQLite stores BLOB values without conversion, so a byte array stays bytes
		 * and a string stays text.
		 */
		public static final String BQUALITY = "bQuality";
		public static final String BWORKER_1 = "bWorker_1";
		public static final String BDOG_1 = "bDog_1";
		public static final String BR1_6 = "bR1_6";
		public static final String BBUY = "bBuy";
		public static final String BAUTO_3 = "bAuto_3";
		public static final String BHOT_1 = "bHot_1";
		public static final String BOXYGEN_1 = "bOxygen_1";
		public static final String BFEED_1 = "bFeed_1";
		public static final String BWATER_1 = "bWater_1";
		public static final String BMEDICINE_1 = "bMedicine_1";
		/**
		 * From IPRICE through LCODE every constant names an INTEGER column with no default.
		 */
		public static final String IPRICE = "iPrice";
		public static final String ISHARE = "iShare";
		public static final String IINCOME_DAY = "iIncome_Day";
		public static final String IINCOME_MONTH = "iIncome_Month";
		public static final String IINCOME_YEAR = "iIncome_Year";
		public static final String IINCOME_ALL = "iIncome_All";
		public static final String ISMUGGLE_LICENSE = "iSmuggle_License";
		public static final String ISMUGGLE_COUNT = "iSmuggle_Count";
		public static final String ISMUGGLE_PRICE = "iSmuggle_Price";
		public static final String ISMUGGLE_TIMES = "iSmuggle_Times";
		public static final String IDOGTIME = "iDogTime";
		public static final String IWORKERTIME = "iWorkerTime";
		public static final String IDAILYTIME = "iDailyTime";
		public static final String IVISITS_DAY = "iVisits_Day";
		public static final String IVISITS_MONTH = "iVisits_Month";
		public static final String IVISITS_YEAR = "iVisits_Year";
		public static final String IVISITS_ALL = "iVisits_All";
		public static final String IDEBIT = "iDebit";
		public static final String ISERIAL = "iSerial";
		public static final String IR3 = "iR3";
		public static final String IR4 = "iR4";
		public static final String LROOM = "lRoom";
		public static final String LCODE = "lCode";

		/**
		 * Columns land in the table in this order, which is the order SELECT * and cursor indexes
		 * follow. The statement closes with ");" after lCode, so a new column goes before that
		 * with a comma after lCode's type. AUTOINCREMENT keeps SQLite from reusing the _id of a
		 * deleted row. IF NOT EXISTS leaves an existing table untouched.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + FacepoolPlayerInfo.TABLE_NAME + " ("//
				+ FacepoolPlayerInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "//
				+ FacepoolPlayerInfo.BSTATUS + " BLOB, "//
				+ FacepoolPlayerInfo.BQUALITY + " BLOB, "//
				+ FacepoolPlayerInfo.BWORKER_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BDOG_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BR1_6 + " BLOB, "//
				+ FacepoolPlayerInfo.BBUY + " BLOB, "//
				+ FacepoolPlayerInfo.BAUTO_3 + " BLOB, "//
				+ FacepoolPlayerInfo.BHOT_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BOXYGEN_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BFEED_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BWATER_1 + " BLOB, "//
				+ FacepoolPlayerInfo.BMEDICINE_1 + " BLOB, "//
				+ FacepoolPlayerInfo.IPRICE + " INTEGER, "//
				+ FacepoolPlayerInfo.ISHARE + " INTEGER, "//
				+ FacepoolPlayerInfo.IINCOME_DAY + " INTEGER, "//
				+ FacepoolPlayerInfo.IINCOME_MONTH + " INTEGER, "//
				+ FacepoolPlayerInfo.IINCOME_YEAR + " INTEGER, "//
				+ FacepoolPlayerInfo.IINCOME_ALL + " INTEGER, "//
				+ FacepoolPlayerInfo.ISMUGGLE_LICENSE + " INTEGER, "//
				+ FacepoolPlayerInfo.ISMUGGLE_COUNT + " INTEGER, "//
				+ FacepoolPlayerInfo.ISMUGGLE_PRICE + " INTEGER, "//
				+ FacepoolPlayerInfo.ISMUGGLE_TIMES + " INTEGER, "//
				+ FacepoolPlayerInfo.IDOGTIME + " INTEGER, "//
				+ FacepoolPlayerInfo.IWORKERTIME + " INTEGER, "//
				+ FacepoolPlayerInfo.IDAILYTIME + " INTEGER, "//
				+ FacepoolPlayerInfo.IVISITS_DAY + " INTEGER, "//
				+ FacepoolPlayerInfo.IVISITS_MONTH + " INTEGER, "//
				+ FacepoolPlayerInfo.IVISITS_YEAR + " INTEGER, "//
				+ FacepoolPlayerInfo.IVISITS_ALL + " INTEGER, "//
				+ FacepoolPlayerInfo.IDEBIT + " INTEGER, "//
				+ FacepoolPlayerInfo.ISERIAL + " INTEGER, "//
				+ FacepoolPlayerInfo.IR3 + " INTEGER, "//
				+ FacepoolPlayerInfo.IR4 + " INTEGER, "//
				+ FacepoolPlayerInfo.LROOM + " INTEGER, "//
				+ FacepoolPlayerInfo.LCODE + "  INTEGER );" //
				;

		/**
		 * Deletes the table with all player rows; IF EXISTS avoids an error when it was never
		 * created.
		 */
		public static final String DROP_TABLE = "drop table if exists " + FacepoolPlayerInfo.TABLE_NAME;
	}

}
