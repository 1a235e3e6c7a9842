/*
 * Keeps five map-related SQLite tables under the FishMapInfo authority and routes content URIs to
 * them. Each table has a whole-table code and a numeric-id code, registered in getUriMatcher and
 * mirrored in getProviderUriConfig. createSqlExec builds the newest schema in one pass.
 * upgradeSqlExec adds the later columns one exact version step at a time: 80→81, 83→84, 85→86 and
 * 88→89. Every column added by an upgrade also appears in the matching CREATE statement.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the map tables (FishMapList, FishMapHarvest, FishMapTreasure,
 * FishMapLocation and FishMapFishman) under authority
 * com.cytanix.util.provider.tables.FishMapInfo.
 */
public class FishMapProvider extends BaseProvider {
	
	private static final String TAG = FishMapProvider.class.getSimpleName();
	// 鱼类表
	private static final int URI_FISHMAPLIST = 1;
	/**
	 * Codes run 1 to 10, one odd/even pair per table. Codes are compared only inside this
	 * provider, so the reuse of 1 and 2 by the other providers does not clash.
	 */
	private static final int URI_FISHMAPLIST_ID = 2;
	// 收获渔业表
	private static final int URI_FishMapHarvest = 3;
	private static final int URI_FishMapHarvest_ID = 4;
	// 大渔捞宝表
	private static final int URI_FishMapTreasure = 5;
	private static final int URI_FishMapTreasure_ID = 6;
	// 地址位置
	private static final int URI_FISHMAPLOCATION = 7;
	private static final int URI_FISHMAPLOCATION_ID = 8;
	// 暴渔
	private static final int URI_FISHMAPFISHMAN = 9;
	private static final int URI_FISHMAPFISHMAN_ID = 10;

	/**
	 * IF NOT EXISTS leaves any existing table untouched. A column added to one of these statements
	 * reaches an existing install only through the matching ALTER in upgradeSqlExec.
	 */
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// The trailing columns iSpeedTime and iStatus2 are the ones the 83→84 upgrade adds with
		// default 0. A fresh table instead leaves them NULL unless the insert sets them.
		db.execSQL("CREATE TABLE IF NOT EXISTS FishMapList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMapCode INTEGER ,"      // 鱼的code
				+ "sStatus INTEGER  ,"  // 地图状况 
				+ "sClass INTEGER  ," // 来源
				+ "sToday INTEGER  ,"//查看（可查看的渔，今天是否刚刷新）
				+ "sMin INTEGER  ,"//时间到了后，分几次刷新，每次随机
				+ "sGirl INTEGER  ," //性别
				+ "sBoy INTEGER  ,"  //性别
				+ "sSingle INTEGER  ,"//人数 
				+ "sGroup INTEGER  ,"//人数
				+ "sEntity INTEGER  ,"  //类型
				+ "sTicket INTEGER  ," //分类
				+ "sPaper INTEGER  ,"//是否拿纸
				+ "lCreateTime INTEGER  ,"
				+ "lMapperTime INTEGER  ,"
				+ "iLeft INTEGER  ,"//剩余数量
				+ "Longitude INTEGER  ," //经度
				+ "Latitude INTEGER  ,"  //纬度
				+ "strLocation VARCHAR  ,"// 地址
				+ "iSpeedTime INTEGER  ,"
				+ "iStatus2 INTEGER   );");
		
		// isExist is the column added in the 80→81 upgrade.
		db.execSQL("CREATE TABLE IF NOT EXISTS FishMapHarvest (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"
				+ "lNetCode INTEGER ,"
				+ "bFetch INTEGER ,"
				+ "bShare INTEGER ,"
				+ "bHide INTEGER ,"
				+ "bDown INTEGER ,"
				+ "iFishType INTEGER ,"
				+ "iFishSub INTEGER ,"
				+ "sNumber INTEGER ,"
				+ "iFish INTEGER ,"
				+ "iCreateTime INTEGER ,"
				+ "iLastTime INTEGER ,"
				+ "longitude INTEGER ,"
				+ "latitude INTEGER ,"
				+ "strCreateDate VARCHAR, "
				+ "strLocation VARCHAR, "
				+ "isExist INTEGER );");
	
		// iFishCount and isExist here match the ALTERs in the 85→86 and 83→84 steps.
		db.execSQL("CREATE TABLE IF NOT EXISTS FishMapTreasure (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"
				+ "bEntity INTEGER ,"
				+ "bFlag INTEGER ,"
				+ "bParam INTEGER ,"
				+ "bType INTEGER ,"
				+ "bSub INTEGER ,"
				+ "sFish INTEGER ,"
				+ "sLeft INTEGER ,"
				+ "iFishCount INTEGER ,"
				+ "longitude INTEGER ,"	
				+ "latitude INTEGER ,"
				+ "iUpdateTime INTEGER ,"
				+ "iCreateTime INTEGER ,"
				+ "strCreateDate VARCHAR, "
				+ "strLocation VARCHAR, "
				+ "isExist INTEGER );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS FishMapLocation (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Longitude INTEGER  ," //经度
				+ "Latitude INTEGER  ,"  //纬度
				+ "strLocation VARCHAR   );");
		
		// iFlag matches the 88→89 ALTER.
		db.execSQL("CREATE TABLE IF NOT EXISTS FishMapFishman (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"          // 玩家code
				+ "bFetch INTEGER ,"         // 创建
				+ "bShare INTEGER ,"         // 分享
				+ "bHide INTEGER ,"          // 隐藏
				+ "bParam INTEGER ,"          // 好友
				+ "bNumber INTEGER ,"        // 个数
				+ "bValue INTEGER ,"         // 值
				+ "iCreateTime INTEGER ,"    //时间
				+ "lFishman INTEGER ,"       // 来源
				+ "longitude INTEGER ,"	 
				+ "latitude INTEGER ,"
				+ "strCreateData VARCHAR, "
				+ "strLocation VARCHAR , "
				+ "iFlag INTEGER );");
		
	}

	/**
	 * Drops the five tables and their rows. IF EXISTS keeps each statement from failing on a table
	 * that was never created.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists FishMapList");
		db.execSQL("drop table if exists FishMapHarvest");
		db.execSQL("drop table if exists FishMapTreasure");
		db.execSQL("drop table if exists FishMapLocation");
		db.execSQL("drop table if exists FishMapFishman");
	}

	/**
	 * Whole-table entries pass null and id entries pass "appendWhere". Both use the table's base
	 * URI, so the code is the only thing telling the two routes apart.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();	
		addSubProviderUriFunConfig(list, URI_FISHMAPLIST, "FishMapList",	"content://com.cytanix.util.provider.tables.FishMapInfo/FishMapList", null);
		addSubProviderUriFunConfig(list, URI_FISHMAPLIST_ID,"FishMapList", "content://com.cytanix.util.provider.tables.FishMapInfo/FishMapList", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_FishMapHarvest, "FishMapHarvest",	"content://com.cytanix.util.provider.tables.FishMapInfo/FishMapHarvest", null);
		addSubProviderUriFunConfig(list, URI_FishMapHarvest_ID,"FishMapHarvest", "content://com.cytanix.util.provider.tables.FishMapInfo/FishMapHarvest", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_FishMapTreasure, "FishMapTreasure",	"content://com.cytanix.util.provider.tables.FishMapInfo/FishMapTreasure", null);
		addSubProviderUriFunConfig(list, URI_FishMapTreasure_ID,"FishMapTreasure", "content://com.cytanix.util.provider.tables.FishMapInfo/FishMapTreasure", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_FISHMAPLOCATION, "FishMapLocation",	"content://com.cytanix.util.provider.tables.FishMapInfo/FishMapLocation", null);
		addSubProviderUriFunConfig(list, URI_FISHMAPLOCATION_ID,"FishMapLocation", "content://com.cytanix.util.provider.tables.FishMapInfo/FishMapLocation", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_FISHMAPFISHMAN, "FishMapFishman",	"content://com.cytanix.util.provider.tables.FishMapInfo/FishMapFishman", null);
		addSubProviderUriFunConfig(list, URI_FISHMAPFISHMAN_ID,"FishMapFishman", "content://com.cytanix.util.provider.tables.FishMapInfo/FishMapFishman", "appendWhere");
		
		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uri = new UriMatcher(UriMatcher.NO_MATCH);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapList", URI_FISHMAPLIST);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapList/#", URI_FISHMAPLIST_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapHarvest", URI_FishMapHarvest);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapHarvest/#", URI_FishMapHarvest_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapTreasure", URI_FishMapTreasure);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapTreasure/#", URI_FishMapTreasure_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapLocation", URI_FISHMAPLOCATION);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapLocation/#", URI_FISHMAPLOCATION_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapFishman", URI_FISHMAPFISHMAN);
		uri.addURI("com.cytanix.util.provider.tables.FishMapInfo", "FishMapFishman/#", URI_FISHMAPFISHMAN_ID);
		
		return uri;
	}


	/**
	 * Only four exact version pairs are handled. A step such as 81→83, or a multi-version jump
	 * like 80→84, matches none of the branches and changes nothing here.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String message = "oldVersion=" + oldVersion + ",newVersion="
				+ newVersion;
		if (oldVersion == 80 && newVersion == 81) {
			// DEFAULT 0 gives every existing row 0 in the new column, unlike a fresh table, where
			// the column stays NULL unless an insert sets it. SQLite throws if the column already
			// exists, so this step expects a table built before version 81.
			db.execSQL("alter table FishMapHarvest add isExist Integer default 0 ");
		} else if (oldVersion == 83 && newVersion == 84) {
			// All three columns are added in one step. If one statement throws, the columns
			// already added stay in place unless an enclosing transaction rolls them back.
			db.execSQL("alter table FishMapList add iSpeedTime Integer default 0 ");
			db.execSQL("alter table FishMapList add iStatus2 Integer default 0 ");
			db.execSQL("alter table FishMapTreasure add isExist Integer default 0 ");
		}else if (oldVersion == 85 && newVersion == 86) {
			// Existing treasure rows start with iFishCount 0.
			db.execSQL("alter table FishMapTreasure add iFishCount Integer default 0 ");
		}else if (oldVersion == 88 && newVersion == 89) {
			// Existing FishMapFishman rows start with iFlag 0.
			db.execSQL("alter table FishMapFishman add iFlag Integer default 0 ");
		}
		

	}
	
}
