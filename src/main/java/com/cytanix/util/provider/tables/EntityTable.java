/*
 * Defines the SQLite schema and content URIs for seven tables that share one authority. Each
 * nested class bundles the same set of constants: a content URI made from URI_FORMAT plus the
 * table name, the table name itself, column-name constants, a CREATE TABLE IF NOT EXISTS statement
 * and a matching DROP TABLE statement. The _id primary key comes from Android's BaseColumns. The
 * class holds only constants and executes no SQL itself, so the column constants and the CREATE
 * strings are the only things that must agree.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * EntityInfo -- 实体信息
 * EntityHistory -- 联系历史
 *
 */
public class EntityTable {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.EntityTable";		// ContentProvider URI 中用到
	/**
	 * Each table class appends its own table name to this prefix, so AssortmentInfo's URI string
	 * is URI_FORMAT followed by "AssortmentInfo".
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";						// ContentProvider URI 前缀
	

	/**
	 * Classification rows holding a type, a sub value and a name. The _id column uses
	 * AUTOINCREMENT, so SQLite does not reuse ids of deleted rows.
	 */
	public static final class AssortmentInfo implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "AssortmentInfo";
		/**
		 * Parsed once when the class is initialised; every caller shares this same Uri instance.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "AssortmentInfo";

		/**
		 * The column is named exactly "sTYpe". SQLite compares column names without regard to
		 * case, but other code should still use this constant rather than retyping the name.
		 */
		public static final String TYPE = "sTYpe";
		public static final String SUB = "sSub";
		public static final String NAME = "strName";

		/**
		 * Only NAME has a default (''), so a row inserted without a name stores an empty string.
		 * TYPE or SUB left out become NULL.
		 */
		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				TYPE +" INTEGER "+","+
				SUB +" INTEGER "+","+
				NAME + " VARCHAR DEFAULT ''" +
				"); ";

		/**
		 * "if exists" makes this a no-op on a missing table, so running DROP_TABLE and then
		 * CREATE_TABLE always ends with an empty table in the current schema.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Name and time pairs. Name has no UNIQUE constraint, so the same name inserted twice gives
	 * two rows.
	 */
	public static final class EntityHistory implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityHistory";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "EntityHistory";
		public static final String NAME = "name";
		public static final String LASTTIME = "lastTime";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				NAME + " VARCHAR DEFAULT '', " +
				LASTTIME + " INTEGER DEFAULT 0" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * The widest table. Each row is keyed by lCode, with text, integer and BLOB columns that hold
	 * byte arrays.
	 */
	public static final class EntityInfo implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityInfo";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "EntityInfo";

		/**
		 * Declared INTEGER UNIQUE, so a second row with the same lCode breaks the constraint.
		 * SQLite treats NULLs as distinct under UNIQUE, so several rows with no code are still
		 * allowed.
		 */
		public static final String CODE = "lCode";
		public static final String NAME = "strName";
		public static final String ACTIVITY = "strActivity";
		public static final String ADDRESS = "strAddress";
		public static final String INDUSTRY = "iIndustry";
		public static final String PRODUCTCODE = "lProductCode";
		public static final String RECRUITMENT = "strRecruitment";
		public static final String NEWS = "strNewsUrl";
		public static final String SALES = "strSalesUrl";
		public static final String PRODUCT = "strProductUrl";
		public static final String SIGN = "strSign";
		public static final String EDURL = "strUrl";
		public static final String PHONE = "strPhone";
		public static final String NATION = "bNation";
		public static final String PROVINCE = "bProvince";
		public static final String CITY= "bCity";
		public static final String BCOLOR = "bColor";
		/**
		 * DATA, IMAGECODEARRAY and the two ASSORTMENT arrays are BLOB columns. Values go in as
		 * byte arrays, and the table does not interpret them.
		 */
		public static final String DATA = "data";
		public static final String BOSSCODE = "lBosscode";
		public static final String UPDATEFLAG = "updateFlag";
		public static final String LETTER = "letter";
		public static final String IMAGEMODEL = "bImageModel";
		public static final String IMAGECODEARRAY = "imageCodeArray";
		public static final String BTYPE = "bType";
		public static final String VERSION = "version";
		public static final String TYPESUB = "typeSub";
		public static final String LONGITUDE = "iLongitude";
		public static final String LATITUDE = "iLatitude";
		public static final String PAPERCODE = "lPaperCode";
		public static final String WALLURL = "strWallUrl";
		public static final String ASSORTMENTTYPEARRAY = "assortmentTypeArray";
		public static final String ASSORTMENTSUBARRAY = "assortmentSubArray";
		// 联系人请求时间 -- lease 期限 ， 按照uid的形式存储
		public static final String LASTTIME = "lastTime";
		/**
		 * LASTPOOLTIME and POOLSTART are the only EntityInfo columns with a default (0). Every
		 * other column is NULL when an insert leaves it out.
		 */
		public static final String LASTPOOLTIME = "iLastPoolTime";
		public static final String POOLSTART = "iPoolStart";
		public static final String BUSINESSNAME = "strBusinessName";
		public static final String BUSINESSLETTER = "strBusinessLetter";

		/**
		 * From updateFlag onward the column names are string literals, not the constants above.
		 * They match today, but renaming one of those constants changes the name queries use
		 * without changing the created column, so edit both together.
		 */
		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				CODE +" INTEGER UNIQUE,"+
				NAME + " VARCHAR," +
				ADDRESS + " VARCHAR," +
				INDUSTRY + " INTEGER," +
				PRODUCTCODE + " INTEGER," +
				RECRUITMENT + " VARCHAR," +
				NEWS + " VARCHAR," +
				SALES + " VARCHAR," +
				PRODUCT + " VARCHAR," +
				SIGN + " VARCHAR," +
				EDURL + " VARCHAR," +
				PHONE + " VARCHAR," +
				ACTIVITY + " VARCHAR," +
				NATION + " INTEGER," +
				PROVINCE + " INTEGER," +
				CITY + " INTEGER," +
				BCOLOR + " INTEGER," +
				DATA + " BLOB," +
				BOSSCODE + " INTEGER," +

				"updateFlag" + " INTEGER," +
				"letter" + " VARCHAR," +
				"bImageModel" + " INTEGER," +
				"imageCodeArray" + " BLOB," +
				"bType" + " INTEGER," +
				"version" + " INTEGER," +
				"typeSub" + " INTEGER," +
				"iLongitude" + " INTEGER," +
				"iLatitude" + " INTEGER," +
				"lPaperCode" + " INTEGER," +
				"strWallUrl" + " VARCHAR," +
				"assortmentTypeArray" + " BLOB," +
				"assortmentSubArray" + " BLOB," +
				"lastTime" + " INTEGER," +
				"iLastPoolTime" + " INTEGER default 0," +
				"iPoolStart" + " INTEGER default 0," +
				"strBusinessName" + " VARCHAR," +
				"strBusinessLetter" + " VARCHAR" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Papers keyed by a unique paperCode. entityCode is not unique, so one entity can have many
	 * paper rows. The date is stored both as an integer and as a string, and nothing here keeps
	 * the two in step.
	 */
	public static final class EntityPaper implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityPaper";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "EntityPaper";

		public static final String PAPERCODE = "paperCode";
		public static final String ENTITYCODE = "entityCode";
		public static final String TITLE = "title";
		public static final String EDURL = "edUrl";
		public static final String STATUS = "status";
		public static final String EXPIRATDATE = "expiratDate";
		public static final String EXPIRATDATESTR = "expiratDateStr";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				PAPERCODE + " INTEGER UNIQUE,"+
				ENTITYCODE + " INTEGER "+","+
				TITLE + " VARCHAR "+","+
				EDURL + " VARCHAR "+","+
				STATUS + " INTEGER "+","+
				EXPIRATDATE + " INTEGER "+","+
				EXPIRATDATESTR + " VARCHAR" +
				"); ";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}

	/**
	 * Keyed by a unique lCode. Every other column except _id defaults to 0, so a row inserted with
	 * only lCode reads back zeros everywhere else.
	 */
	public static final class HamletInfo implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "HamletInfo";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "HamletInfo";

		public static final String CODE = "lCode";
		public static final String EXT = "iExt";
		public static final String SPOT = "iSpot";
		public static final String MARK = "iMark";
		public static final String VIP = "iVip";
		public static final String TYPE = "iType";
		public static final String POOL = "iPool";
		public static final String GAME = "iGame";
		public static final String CONSUMER = "iConsumer";
		public static final String POD = "iPod";
		public static final String SPOTCOUNT = "iSpotCount";
		public static final String ECHOTIME = "iEchoTime";
		public static final String UPDATETIME = "iUpdateTime";
		public static final String CREATETIME = "iCreateTime";
		public static final String RESERVED = "iReserved";
		/**
		 * Note the lowercase "icursor", unlike the other i-prefixed names. Use the constant
		 * instead of guessing the spelling.
		 */
		public static final String CURSOR = "icursor";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				CODE +" INTEGER UNIQUE, "+
				EXT +" INTEGER DEFAULT 0,"+
				SPOT + " INTEGER DEFAULT 0," +
				MARK + " INTEGER DEFAULT 0," +
				VIP + " INTEGER DEFAULT 0," +
				TYPE + " INTEGER DEFAULT 0," +
				POOL + " INTEGER DEFAULT 0," +
				GAME + " INTEGER DEFAULT 0," +
				CONSUMER + " INTEGER DEFAULT 0," +
				POD + " INTEGER DEFAULT 0," +
				SPOTCOUNT + " INTEGER DEFAULT 0," +
				ECHOTIME + " INTEGER DEFAULT 0," +
				UPDATETIME + " INTEGER DEFAULT 0," +
				CREATETIME + " INTEGER DEFAULT 0," +
				RESERVED + " INTEGER DEFAULT 0," +
				CURSOR + " INTEGER DEFAULT 0" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * 客户端的行业列表
	 *
	 */
	public static final class MyIndustry implements BaseColumns {
		/**手机客户端的行业列表，其大类ID与行业表中的ID一一对应*/
		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "MyIndustry";
		/**
		 * Shares the same URI_FORMAT prefix as the other tables. CODE below is UNIQUE, so each
		 * industry code appears at most once.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String TABLE_NAME = "MyIndustry";
		public static final String CODE = "code";
		public static final String NAME = "name";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				CODE + " INTEGER UNIQUE," +
				NAME + " VARCHAR" +
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**客户端的玩家的漫游列表**/
	public static final class PlayerStreet implements BaseColumns {

		public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "PlayerStreet";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "PlayerStreet";

		public static final String ENTITY = "lEntity";
		public static final String TIME = "iTime";
		public static final String POD = "bPod";
		public static final String NET = "bNet";
		public static final String R1 = "bR1";
		public static final String R2 = "bR2";

		/**
		 * ENTITY is UNIQUE, so the table holds at most one row per lEntity. The other columns have
		 * no default and are NULL when omitted.
		 */
		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				ENTITY + " INTEGER UNIQUE," +
				TIME + " INTEGER," +
				POD + " INTEGER," +
				NET + " INTEGER," +
				R1 + " INTEGER," +
				R2 + " INTEGER" +
				");";

		/**
		 * Safe to run when the table is absent. Pair it with CREATE_TABLE to rebuild an empty
		 * PlayerStreet table.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
