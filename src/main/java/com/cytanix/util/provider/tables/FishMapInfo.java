/*
 * Provides the SQLite schema constants for five kinds of map data under one content-provider
 * authority: harvest fish, coins, treasures, map zones and a location table. Each nested table
 * class builds its content URI from URI_FORMAT plus TABLE_NAME and supplies column-name strings
 * that CREATE_TABLE and queries both use, with _id inherited from BaseColumns. CREATE TABLE IF NOT
 * EXISTS keeps an existing table unchanged, so a schema change only takes effect after DROP_TABLE
 * has run.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class FishMapInfo {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FishMapInfo";
	/**
	 * The trailing slash lets TABLE_NAME be appended without a separator of its own.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	

	/**
	 * 招财鱼
	 */
	public static final class FishMapHarvest implements BaseColumns {
		public static final String TABLE_NAME = "FishMapHarvest";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String CODE = "lCode"; // 招财鱼code
		public static final String NETCODE = "lNetCode"; // 招财鱼载体code
		/**
		 * FETCH, SHARE, HIDE and DOWN have b-prefixed names but are INTEGER columns, so a Boolean
		 * put through ContentValues is stored as 1 or 0.
		 */
		public static final String FETCH = "bFetch"; // 可取鱼
		public static final String SHARE = "bShare"; // 可共享
		public static final String HIDE = "bHide"; // 可隐藏
		public static final String DOWN = "bDown"; // 可下沉
		public static final String FISHTYPE = "iFishType"; // 鱼种
		public static final String FISHSUB = "iFishSub"; // 鱼种区分
		public static final String NUMBER = "sNumber"; // 数量
		public static final String FISH = "iFish"; // 载体鱼code
		public static final String CREATETIME = "iCreateTime"; //创建时间
		public static final String LASTTIME = "iLastTime"; // 最后刷新时间
		/**
		 * Lowercase longitude and latitude are used here, while FishMapList and FishMapLocation
		 * use Longitude and Latitude; SQLite matches column names without regard to case, so
		 * either spelling resolves within one table.
		 */
		public static final String LONGITUDE = "longitude"; // 经度
		public static final String LATITUDE = "latitude"; // 纬度
		public static final String CREATEDATE = "strCreateDate"; // 创建日期
		public static final String LOCATION = "strLocation"; // 地址
		public static final String ISEXIST = "isExist"; // 是否存在
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The coordinates are declared INTEGER; under INTEGER affinity SQLite converts a real
		 * value only when it converts to an integer without loss, so a fractional degree value is
		 * kept as REAL and not truncated.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ CODE				+ " INTEGER ," // 招财鱼code
						+ NETCODE			+ " INTEGER ," // 招财鱼载体code
						+ FETCH				+ " INTEGER ," // 可取鱼
						+ SHARE				+ " INTEGER ," //  可共享
						+ HIDE				+ " INTEGER ," // 可隐藏
						+ DOWN				+ " INTEGER ," // 可下沉
						+ FISHTYPE			+ " INTEGER ," // 鱼种
						+ FISHSUB			+ " INTEGER ," // 鱼种区分
						+ NUMBER			+ " INTEGER ," // 数量
						+ FISH				+ " INTEGER ," // 载体鱼code
						+ CREATETIME		+ " INTEGER ," // 创建时间
						+ LASTTIME			+ " INTEGER ," //  最后刷新时间
						+ LONGITUDE			+ " INTEGER ," // 经度
						+ LATITUDE			+ " INTEGER ," // 纬度
						+ CREATEDATE		+ " VARCHAR, " // 创建时间日期
						+ LOCATION			+ " VARCHAR, " // 地理位置
						+ ISEXIST			+ " INTEGER " // 是否存在
						+ ");";
	}

	/**
	 * 招财币
	 */
	public static final class FishMapFishman implements BaseColumns {
		public static final String TABLE_NAME = "FishMapFishman";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String CODE = "lCode"; // 招财币code
		public static final String FETCH = "bFetch"; // 可取鱼
		public static final String SHARE = "bShare"; // 可共享
		public static final String HIDE = "bHide"; // 可隐藏
		public static final String PARAM = "bParam";
		public static final String NUMBER = "bNumber";
		public static final String VALUE = "bValue";
		/**
		 * LFISHMAN is declared after VALUE, but CREATE_TABLE places it after CREATETIME, so a
		 * SELECT * cursor lists CREATETIME first and columns should be located by name with
		 * getColumnIndex rather than by field order.
		 */
		public static final String LFISHMAN = "lFishman";
		public static final String CREATETIME = "iCreateTime";
		public static final String LONGITUDE = "longitude"; // 经度
		public static final String LATITUDE = "latitude"; // 纬度
		public static final String CREATEDATA = "strCreateData"; // 创建日期
		public static final String LOCATION = "strLocation";//创建地址
		public static final String FLAG = "iFlag"; // 标志
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * The spacing around commas varies, as in VARCHAR , before FLAG, but SQLite reads it the
		 * same way, and FLAG stays last with no trailing comma.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ CODE				+ " INTEGER ," // 招财币code
						+ FETCH				+ " INTEGER ," // 可取币
						+ SHARE				+ " INTEGER ," //  可共享
						+ HIDE				+ " INTEGER ," // 可隐藏
						+ PARAM				+ " INTEGER ," // 参数位
						+ NUMBER			+ " INTEGER ," // 数量
						+ VALUE				+ " INTEGER ," // 分值
						+ CREATETIME		+ " INTEGER ," // 创建时间
						+ LFISHMAN			+ " INTEGER ," // 谁放的
						+ LONGITUDE			+ " INTEGER ," // 经度
						+ LATITUDE			+ " INTEGER ," // 纬度
						+ CREATEDATA		+ " VARCHAR, " // 创建时间日期
						+ LOCATION			+ " VARCHAR , " // 创建地址
						+ FLAG				+ " INTEGER " // 标志
						+ ");";
	}
	
	/**
	 * 招财宝物
	 */
	public static final class FishMapTreasure implements BaseColumns {
		public static final String TABLE_NAME = "FishMapTreasure";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		public static final String CODE = "lCode"; 
		public static final String ENTITY = "bEntity"; 
		public static final String FLAG = "bFlag"; 
		public static final String PARAM = "bParam";
		public static final String TYPE = "bType"; 
		public static final String SUB = "bSub"; 
		/**
		 * Holds the column name sFish in this table, while FishMapHarvest.FISH is iFish, so the
		 * two constants cannot be used in place of each other.
		 */
		public static final String FISH = "sFish"; 
		public static final String LEFT = "sLeft"; 
		public static final String FISHCOUNT = "iFishCount"; // 投放鱼总数
		public static final String CREATETIME = "iCreateTime";
		/**
		 * UPDATETIME comes before CREATETIME in CREATE_TABLE, the reverse of the declaration order
		 * here.
		 */
		public static final String UPDATETIME = "iUpdateTime";
		public static final String LONGITUDE = "longitude"; // 经度
		public static final String LATITUDE = "latitude"; // 纬度
		public static final String CREATEDATE = "strCreateDate"; //创建日期
		public static final String LOCATION = "strLocation"; //创建地址
		public static final String ISEXIST = "isExist"; // 是否存在
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * After FISHCOUNT, a SELECT * cursor therefore reports LONGITUDE, LATITUDE, UPDATETIME and
		 * CREATETIME in that order, so column positions must be taken from this statement.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ CODE				+ " INTEGER ," // 招财宝物code
						+ ENTITY			+ " INTEGER ," // 招财宝物，宝物code
						+ FLAG				+ " INTEGER ," // 标记
						+ PARAM				+ " INTEGER ," // 标记
						+ TYPE				+ " INTEGER ," //宝物状态
						+ SUB				+ " INTEGER ,"
						+ FISH				+ " INTEGER ," //投放鱼种
						+ LEFT				+ " INTEGER ," //  当前剩余数量
						+ FISHCOUNT			+ " INTEGER ," // 投放鱼总数
						+ LONGITUDE			+ " INTEGER ," // 经度
						+ LATITUDE			+ " INTEGER ," // 纬度
						+ UPDATETIME		+ " INTEGER ," // 最后操作时间
						+ CREATETIME		+ " INTEGER ,"
						+ CREATEDATE		+ " VARCHAR, " // 创建时间日期
						+ LOCATION			+ " VARCHAR, " // 创建地址
						+ ISEXIST			+ " INTEGER " // 是否存在
						+ ");";
	}
	
	/**
	 * 招财雷区
	 */
	public static final class FishMapList implements BaseColumns {
		public static final String TABLE_NAME = "FishMapList";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * The map code column is named lMapCode here, unlike the lCode used for CODE in the other
		 * tables of this file.
		 */
		public static final String CODE = "lMapCode"; // 雷区code
		public static final String STATUS = "sStatus"; // 状态
		public static final String CLASS = "sClass"; // 标志
		public static final String TODAY = "sToday"; // 剩余鱼总数
		public static final String MIN = "sMin"; // 分钟投放的鱼的种类
		public static final String GIRL = "sGirl"; // 妹子鱼
		public static final String BOY = "sBoy"; // 汉子鱼
		public static final String SINGLE = "sSingle"; // 单身鱼
		public static final String GROUP = "sGroup"; // 连体鱼
		public static final String ENTITY = "sEntity"; // 商家鱼
		public static final String TICKET = "sTicket"; // 红包券
		public static final String PAPER = "sPaper"; // 礼品券
		/**
		 * CREATETIME and MAPPERTIME use an l prefix in this table while the other tables here use
		 * iCreateTime; both are INTEGER columns, which hold 64-bit values.
		 */
		public static final String CREATETIME = "lCreateTime"; // 创建时间
		public static final String MAPPERTIME = "lMapperTime"; // map返回时间
		public static final String LEFT = "iLeft"; // 定位
		public static final String LONGITUDE = "Longitude";
		public static final String LATITUDE = "Latitude";
		public static final String LOCATION = "strLocation";
		public static final String SPEEDTIME = "iSpeedTime";//加速奖励时间
		public static final String STATUS2 = "iStatus2";//定位状态
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * Twenty columns follow _id and all are INTEGER except LOCATION; STATUS2 is last and is
		 * the only entry without a comma.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ CODE				+ " INTEGER ," // 雷区code
						+ STATUS			+ " INTEGER  ," //雷区状态
						+ CLASS				+ " INTEGER  ," // 类型
						+ TODAY				+ " INTEGER  ," // 剩余鱼总数
						+ MIN				+ " INTEGER  ," //分钟投放的鱼的种类
						+ GIRL				+ " INTEGER  ," // 妹子鱼
						+ BOY				+ " INTEGER  ," //汉子鱼
						+ SINGLE			+ " INTEGER  ," // 单身鱼
						+ GROUP				+ " INTEGER  ," //连体鱼
						+ ENTITY			+ " INTEGER  ," //商家鱼
						+ TICKET			+ " INTEGER  ," //红包券
						+ PAPER				+ " INTEGER  ," //礼品券
						+ CREATETIME		+ " INTEGER  ," //创建时间
						+ MAPPERTIME		+ " INTEGER  ," // map返回时间
						+ LEFT				+ " INTEGER  ," //剩余时间
						+ LONGITUDE			+ " INTEGER  ,"
						+ LATITUDE			+ " INTEGER  ,"
						+ LOCATION			+ " VARCHAR  ," // 地址
						+ SPEEDTIME			+ " INTEGER  ,"//加速奖励时间
						+ STATUS2			+ " INTEGER   "//定位状态
						+ ");";
	}
	
	/**
	 * 地址表
	 */
	public static final class FishMapLocation  implements BaseColumns {
		public static final String TABLE_NAME = "FishMapLocation";
		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

		/**
		 * These are capitalised like FishMapList's coordinate columns, so the same strings name
		 * the coordinates in both tables.
		 */
		public static final String LONGITUDE = "Longitude";//经度
		public static final String LATITUDE = "Latitude"; //维度
		public static final String LOCATION = "strLocation"; //地址
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
		/**
		 * Pairs two coordinate columns with an address string, and no UNIQUE constraint covers the
		 * coordinates, so inserting the same position twice creates two rows and lookups by
		 * position can return more than one.
		 */
		public static final String CREATE_TABLE = 
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
						+ _ID				+ " INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ LONGITUDE			+ " INTEGER  ," //经度
						+ LATITUDE			+ " INTEGER  ," //维度
						+ LOCATION			+ " VARCHAR   " //地址
						+ ");";
	}
	
}
