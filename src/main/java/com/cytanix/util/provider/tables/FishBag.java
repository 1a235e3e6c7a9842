/*
 * Holds the schema constants for a local SQLite store of resource cards and tickets under one
 * content-provider authority. Each nested class names one table, its columns and a content URI
 * built from AUTHORITY, a slash and TABLE_NAME, and BaseColumns supplies the _id key. CREATE TABLE
 * IF NOT EXISTS leaves an existing table and its old columns as they are, so a schema change only
 * takes effect when DROP_TABLE runs before CREATE_TABLE.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FishBag {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FishBag";
	/**
	 * Ends with a slash so that each table name can be appended directly to form the path.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 资源表
	 */
	public static final class Card implements BaseColumns {
		public static final String TABLE_NAME = "Card";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		/**
		 * Parsed once when the class initialises, so every access returns the same Uri instance.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String CODE = "lCode"; // 资源卡编号
		public static final String EXT = "iExt"; // 扩展code
		public static final String FROM = "iFrom"; // 来源code
		public static final String CLASS = "iClass"; // 类型
		public static final String DISCOUNT = "iDiscount"; // 折扣
		public static final String PRICE = "iPrice"; // 价格
		public static final String PICTURE = "iPicture"; // code
		public static final String CURSOR = "iCursor"; // 对店号
		public static final String SERIAL = "iSerial"; // 序号
		public static final String FLAG = "iFlag"; // 标志
		public static final String STARTDATE = "iStartDate"; // 开始时间
		public static final String EXPIREDATE = "iExpireDate"; // 结束时间
		/**
		 * The stored column name is lEentity, which is a different string from TicketCard.ENTITY
		 * (lEntity), so values moved between the two tables must be read and written through each
		 * class's own constant.
		 */
		public static final String ENTITY = "lEentity"; // 商户号
		/**
		 * These coordinate columns are named iLongitude and iLatitude here, but longitude and
		 * latitude in TicketCard.
		 */
		public static final String LONGITUDE = "iLongitude";
		public static final String LATITUDE = "iLatitude";
		public static final String CREATETIME = "iCreateTime";
		public static final String COUNT = "iCount"; //数量
		public static final String OVERDUE = "iOverdue";
		public static final String USED = "iUsed";
		public static final String RE = "iRe";
		public static final String PAPER = "lPaper";
		public static final String TICKETCODE = "lTicketCode"; // 票券编号
		public static final String ENTITYNAME = "strEntityName"; // 商户名
		public static final String ENTITYDES = "strEntityDes"; // 描述
		public static final String TOKEN = "lToken";
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * Every column definition except the last ends with a comma and the statement closes with
		 * a parenthesis, so adding a column means putting a comma after the current last entry;
		 * the order here is also the order in which a SELECT * cursor reports the columns after
		 * _id.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," // 表索引
						+ CODE				+ " INTEGER," // 资源卡编号
						+ EXT				+ " INTEGER," // 扩展code
						+ FROM				+ " INTEGER," // 来源code
						+ CLASS				+ " INTEGER," // 现金类型
						+ DISCOUNT			+ " INTEGER," // 折扣
						+ PRICE				+ " INTEGER," // 价格
						+ PICTURE			+ " INTEGER," // code
						+ CURSOR			+ " INTEGER," // 对店号
						+ SERIAL			+ " INTEGER," // 序号
						+ FLAG				+ " INTEGER," // 标志
						+ STARTDATE			+ " INTEGER," // 开始时间
						+ EXPIREDATE		+ " INTEGER," // 结束时间
						+ ENTITY			+ " INTEGER," // 商户号
						+ LONGITUDE			+ " INTEGER,"
						+ LATITUDE			+ " INTEGER,"
						+ CREATETIME		+ " INTEGER,"
						+ COUNT				+ " INTEGER,"
						+ OVERDUE			+ " INTEGER,"
						+ USED				+ " INTEGER,"
						+ RE				+ " INTEGER,"
						+ PAPER				+ " INTEGER,"
						+ TICKETCODE		+ " INTEGER," // 票券编号
						+ ENTITYNAME		+ " VARCHAR(512)," // 商户名
						+ ENTITYDES			+ " VARCHAR(512)," // 描述
						+ TOKEN				+ " INTEGER"
						+ ");";
	}
	
	/**
	 * 票券
	 */
	public static final class TicketCard implements BaseColumns {
		public static final String TABLE_NAME = "TicketCard";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * Uses the same column string as Card.TICKETCODE, and CLASS, DISCOUNT and PRICE also match
		 * their Card counterparts, so one selection string can name these columns in either table.
		 */
		public static final String TICKETCODE = "lTicketCode";//票券编号
		public static final String MAX = "iMax";//拥有票券数量
		public static final String CLASS = "iClass";//现金类型
		public static final String DISCOUNT = "iDiscount";//折扣
		public static final String PRICE = "iPrice";//价格
		public static final String ENTITY = "lEntity";//商户
		public static final String LONGITUDE = "longitude";//经纬度
		public static final String LATITUDE = "latitude";//经纬度
		public static final String STARTTIME = "iStartTime";//票券有效时间
		/**
		 * STARTDATA and EXPIREDATA are text columns kept beside the integer STARTTIME and
		 * EXPIRETIME, and SQLite does not enforce the VARCHAR(512) length, so longer strings are
		 * stored whole.
		 */
		public static final String STARTDATA = "strStartData";//票券有效时间拼接
		public static final String EXPIRETIME = "iExpireTime";//票券过期时间
		public static final String EXPIREDATA = "strExpireData";//票券过期时间拼接
		public static final String NAME = "strName";//票券所属商户名称
		public static final String DESC = "strDesc";//票券描述
		/**
		 * SQLite has no boolean storage class, so a Boolean put through ContentValues is stored in
		 * this INTEGER column as 1 or 0.
		 */
		public static final String FREEZE = "bFreeze";//是否冻结
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ TICKETCODE		+ " INTEGER," // 票券编号
						+ MAX				+ " INTEGER," // 拥有票券数量
						+ CLASS				+ " INTEGER," // 现金类型
						+ DISCOUNT			+ " INTEGER," // 折扣
						+ PRICE				+ " INTEGER," // 价格
						+ ENTITY			+ " INTEGER," // 商户
						+ LONGITUDE			+ " INTEGER," // 经纬度
						+ LATITUDE			+ " INTEGER," 
						+ STARTTIME			+ " INTEGER," // 票券有效时间
						+ STARTDATA			+ "  VARCHAR(512)," // 票券有效时间拼接
						+ EXPIRETIME		+ " INTEGER," // 票券过期时间
						+ EXPIREDATA		+ " VARCHAR(512)," // 票券过期时间拼接
						+ NAME				+ " VARCHAR(512)," //票券所属商户名称 
						+ DESC				+ " VARCHAR(512)," //票券描述
						+ FREEZE			+ " INTEGER " //是否冻结	
						+ ");";
	}
}
