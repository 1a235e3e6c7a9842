package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**我的鱼缸*/
public final class Fish$MyFish implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "MyFish";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "MyFish";
	
	// 用户代码
	public static final String CODE = "lCode";
	// 扩展位
	public static final String EXT_1 = "bExt_1";
	// 类型
	public static final String TYPE_9 = "sType_9";
	// 子类型
	public static final String SUB_6 = "bSub_6";
	// 游标
	public static final String CURSOR = "iCursor";
	// 鱼的重量
	public static final String WEIGHT = "iWeight";
	//创建时间
	public static final String CREATETIME = "iCreateTime";
	// 供货商代码
	public static final String PROVIDERCODE = "lProviderCode";
	//鱼缸代码
	public static final String HOUSECODE = "lHouseCode";
	//下塘者代码
	public static final String PLAYERCODE = "lPlayerCode";
	//厂商代码
	public static final String FACTORYCODE = "lFactoryCode";
	//产品代码
	public static final String PRODUCTCODE = "lProductCode";
	//归属
	public static final String BELONG = "iBlong";
	//下塘人姓名
	public static final String PLAYERNAME = "strPlayerName";
	//发塘人姓名
	public static final String PROVIDERNAME = "strProviderName";
	//产品名称
	public static final String PRODUCTNAME = "strProductName";
	//鱼缸名字 
	public static final String HOUSENAME = "strHouseName";
	//鱼的名字
	public static final String FISHNAME = "strFishName";
	//控制数据
	public static final String CTRL = "sCTRL";
	//扩展数据
	public static final String DATAEXT = "bsDataExt";
	//预留1
	public static final String LZERO = "lZero";
	//预留2
	public static final String LEXTEND = "lExtend";
	
	/**
	 * lCode is UNIQUE, so a second insert with the same code fails unless a conflict algorithm
	 * such as REPLACE or IGNORE is used. sCTRL and bsDataExt are BLOB and keep raw bytes. The
	 * remaining columns have no default, so unset columns read back as NULL. SELECT * returns
	 * columns in this order.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER  " + "unique,"
			+ EXT_1 + " INTEGER,"
			+ TYPE_9 + " INTEGER,"
			+ SUB_6 + " INTEGER,"
			+ CURSOR + " INTEGER,"
			+ WEIGHT + " INTEGER,"
			+ CREATETIME + " INTEGER,"
			+ PROVIDERCODE + " INTEGER,"
			+ HOUSECODE + " INTEGER,"
			+ PLAYERCODE + " INTEGER,"
			+ FACTORYCODE + " INTEGER,"
			+ PRODUCTCODE + " INTEGER,"
			+ BELONG + " INTEGER,"
			+ PLAYERNAME + " VARCHAR,"
			+ PROVIDERNAME + " VARCHAR,"
			+ PRODUCTNAME + " VARCHAR,"
			+ HOUSENAME + " VARCHAR," + FISHNAME + " VARCHAR,"
			+ CTRL + " BLOB," 
			+ DATAEXT + " BLOB,"
			+ LZERO + " INTEGER,"
			+ LEXTEND + " INTEGER);";
			
	
	/**
	 * Also drops the unique index on lCode along with all rows.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
