package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntityTable$EntityInfo implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = EntityTable.URI_FORMAT + "EntityInfo";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "EntityInfo";
	
	/**
	 * CODE is UNIQUE, so a second insert with the same lCode fails as a constraint conflict unless
	 * the caller asks for replace.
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
	 * These two are the only columns here with a default; each starts at 0, and every other column
	 * reads null when it is not written.
	 */
	public static final String LASTPOOLTIME = "iLastPoolTime";
	public static final String POOLSTART = "iPoolStart";
	public static final String BUSINESSNAME = "strBusinessName";
	public static final String BUSINESSLETTER = "strBusinessLetter";
	
	/**
	 * The column order here differs from the constant order above (strActivity comes after
	 * strPhone), which matters only for reads by column index. From updateFlag on, names are
	 * literals rather than constants, so renaming a constant does not rename its column. DATA,
	 * imageCodeArray and both assortment arrays are BLOB columns.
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
