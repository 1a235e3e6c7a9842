/*
 * Holds the schema for the FacerichInfo table in the same pattern: authority, content URI, column
 * constants, and CREATE and DROP statements built from them. bFlag and bAttrib are BLOB columns.
 * Every other column, the sRoles_ ones included, is INTEGER. No column has a default or any
 * constraint beyond the _id primary key, so omitted values are NULL.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FacerichTable {
	
	/**
	 * Unique among the authorities shown, so this table's URIs route separately.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FacerichTable";

	// 数据库URI
	public static final String URI_FORMAT = "content://" + FacerichTable.AUTHORITY + "/";

	public static final class FacerichInfo implements BaseColumns {

		// 表名
		public static final String TABLE_NAME = "FacerichInfo";

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;

		/**
		 * Parsed once when the class loads and shared; Uri is immutable.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		// 列名
		public static final String LROOM = "lRoom";
		/**
		 * Each constant from ICAPITAL through LCODE, like LROOM, is used exactly once in
		 * CREATE_TABLE. A new column needs both a constant here and a matching line there.
		 */
		public static final String ICAPITAL = "iCapital";
		public static final String BFLAG = "bFlag";
		public static final String BATTRIB = "bAttrib";
		public static final String SROLES_SEAL = "sRoles_Seal";
		public static final String SROLES_MARK = "sRoles_Mark";
		public static final String SROLES_POOL = "sRoles_Pool";
		public static final String SROLES_LAND = "sRoles_Land";
		public static final String SROLES_HOLD = "sRoles_Hold";
		public static final String SROLES_PORT = "sRoles_Port";
		public static final String SROLES_LADY = "sRoles_Lady";
		public static final String SROLES_SALE = "sRoles_Sale";
		public static final String SROLES_LOVE = "sRoles_Love";
		public static final String ICAKE = "iCake";
		public static final String ITIME_DAILY = "iTime_Daily";
		public static final String IVISITS_DAY = "iVisits_Day";
		public static final String IVISITS_MONTH = "iVisits_Month";
		public static final String IVISITS_YEAR = "iVisits_Year";
		public static final String IVISITS_ALL = "iVisits_All";
		public static final String IBALANCE = "iBalance";
		public static final String ISERIAL = "iSerial";
		public static final String IHARVEST = "iHarvest";
		public static final String ISELL = "iSell";
		public static final String ITAX = "iTax";
		public static final String IFISH = "iFish";
		public static final String IBENEFIT = "iBenefit";
		public static final String ILOVE = "iLove";
		public static final String IDONATION = "iDonation";
		public static final String IPOD = "iPod";
		public static final String INEW_TOTAL = "iNew_Total";
		public static final String LCODE = "lCode";

		/**
		 * Unlike the other statements shown, this one has no space before "(" and no closing ";";
		 * SQLite accepts both. The closing ")" follows lCode, so a new column goes before it with
		 * a comma after lCode's type. IF NOT EXISTS means an existing table keeps its old column
		 * set.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + FacerichInfo.TABLE_NAME + "("//
		+ FacerichInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "//
		+ FacerichInfo.LROOM + " INTEGER," //
		+ FacerichInfo.ICAPITAL + " INTEGER," //
		+ FacerichInfo.BFLAG + " BLOB, " //
		+ FacerichInfo.BATTRIB + " BLOB, "//
		+ FacerichInfo.SROLES_SEAL + " INTEGER, "//
		+ FacerichInfo.SROLES_MARK + " INTEGER, "//
		+ FacerichInfo.SROLES_POOL + " INTEGER, "//
		+ FacerichInfo.SROLES_LAND + " INTEGER, "//
		+ FacerichInfo.SROLES_HOLD + " INTEGER, "//
		+ FacerichInfo.SROLES_PORT + " INTEGER, "//
		+ FacerichInfo.SROLES_LADY + " INTEGER, "//
		+ FacerichInfo.SROLES_SALE + " INTEGER, "//
		+ FacerichInfo.SROLES_LOVE + " INTEGER, "//
		+ FacerichInfo.ICAKE + " INTEGER, "//
		+ FacerichInfo.ITIME_DAILY + " INTEGER, "//
		+ FacerichInfo.IVISITS_DAY + " INTEGER, "//
		+ FacerichInfo.IVISITS_MONTH + " INTEGER, "//
		+ FacerichInfo.IVISITS_YEAR + " INTEGER, "//
		+ FacerichInfo.IVISITS_ALL + " INTEGER, "//
		+ FacerichInfo.IBALANCE + " INTEGER, "//
		+ FacerichInfo.ISERIAL + " INTEGER, "//
		+ FacerichInfo.IHARVEST + " INTEGER, "//
		+ FacerichInfo.ISELL + " INTEGER, "//
		+ FacerichInfo.ITAX + " INTEGER, "//
		+ FacerichInfo.IFISH + " INTEGER, "//
		+ FacerichInfo.IBENEFIT + " INTEGER, "//
		+ FacerichInfo.ILOVE + " INTEGER, "//
		+ FacerichInfo.IDONATION + " INTEGER, "//
		+ FacerichInfo.IPOD + " INTEGER, "//
		+ FacerichInfo.INEW_TOTAL + " INTEGER, "//
		+ FacerichInfo.LCODE + " INTEGER)"//
		;

		/**
		 * Drops the table and its data; IF EXISTS makes it a no-op when the table is absent.
		 */
		public static final String DROP_TABLE = "drop table if exists " + FacerichInfo.TABLE_NAME;

	}
}
