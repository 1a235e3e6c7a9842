/*
 * Defines seven SQLite tables through BaseProvider overrides. createSqlExec builds them with their
 * current column lists, and dropSqlExecOnUpgrade removes all seven. upgradeSqlExec adds EntityInfo
 * columns, and at one step also creates EntityPaper, for specific one-step version changes.
 * getUriMatcher and getProviderUriConfig rebuild their results from constant codes and paths on
 * every call. The class keeps no instance state.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the entity tables under the authority
 * com.cytanix.util.provider.tables.EntityTable. Each table has a collection URI and a "/#" row
 * URI, and the same codes key both the matcher and the URI config list.
 */
public class EntityProvider extends BaseProvider {
	
	private static final String TAG = "EntityDetailProvider";
	
	/**
	 * Each odd code names a collection path and the even code after it that table's "/#" row path.
	 * The fourteen values are distinct, so a match identifies exactly one table and one shape.
	 */
	private static final int URI_ENTITYDETAILINFO = 1;
	private static final int URI_ENTITYDETAILINFO_ID = 2;
	
	private static final int URI_PLAYERSTREET = 3;
	private static final int URI_PLAYERSTREET_ID = 4;
	
	private static final int URI_MYINDUSTRY = 5;
	private static final int URI_MYINDUSTRY_ID = 6;
	
	private static final int URI_ENTITYHISTORY = 7;
	private static final int URI_ENTITYHISTORY_ID = 8;
	
	private static final int URI_HAMLETINFO = 9;
	private static final int URI_HAMLETINFO_ID = 10;
	
	private static final int URI_ASSORTMENTINFO = 11;
	private static final int URI_ASSORTMENTINFO_ID = 12;
	
	private static final int URI_ENTITYPAPER = 13;
	private static final int URI_ENTITYPAPER_ID = 14;
	
	@Override
	protected UriMatcher getUriMatcher() {
		// A URI that fits no pattern below, such as the bare authority or "EntityInfo/abc",
		// matches NO_MATCH. "#" accepts only a numeric segment, so "EntityInfo/42" yields code 2
		// and "EntityInfo" yields 1.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityInfo", URI_ENTITYDETAILINFO);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityInfo/#", URI_ENTITYDETAILINFO_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "PlayerStreet", URI_PLAYERSTREET);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "PlayerStreet/#", URI_PLAYERSTREET_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "MyIndustry", URI_MYINDUSTRY);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "MyIndustry/#", URI_MYINDUSTRY_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityHistory", URI_ENTITYHISTORY);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityHistory/#", URI_ENTITYHISTORY_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "HamletInfo", URI_HAMLETINFO);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "HamletInfo/#", URI_HAMLETINFO_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "AssortmentInfo", URI_ASSORTMENTINFO);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "AssortmentInfo/#", URI_ASSORTMENTINFO_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityPaper", URI_ENTITYPAPER);
		matcher.addURI("com.cytanix.util.provider.tables.EntityTable", "EntityPaper/#", URI_ENTITYPAPER_ID);
		
		return matcher;
	}
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// IF NOT EXISTS makes each statement a no-op when its table already exists, so editing a
		// column list here never changes an existing database. This EntityInfo list already holds
		// every column that the ALTER branches in upgradeSqlExec add.
		db.execSQL("CREATE TABLE IF NOT EXISTS EntityInfo ("
			//1标识
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			//2实体码
			+ "lCode INTEGER UNIQUE,"
			//3实体名
			+ "strName VARCHAR,"
			//4地址
			+ "strAddress VARCHAR,"
			//5行业码
			+ "iIndustry INTEGER,"
			//6代表产品码
			+ "lProductCode INTEGER,"
			//7招聘信息
			+ "strRecruitment VARCHAR,"
			//8新闻链接地址
			+ "strNewsUrl VARCHAR,"
			//9促销链接地址
			+ "strSalesUrl VARCHAR,"
			//10产品链接地址
			+ "strProductUrl VARCHAR,"
			//11实体签名
			+ "strSign VARCHAR,"
			//12实体链接
			+ "strUrl VARCHAR,"
			//13电话
			+ "strPhone VARCHAR,"
			//活跃度
			+ "strActivity VARCHAR,"
			//14国家
			+ "bNation INTEGER,"
			//15省
			+ "bProvince INTEGER,"
			//16城市  
			+ "bCity INTEGER,"
			//17实体颜色
			+ "bColor INTEGER,"
			//大头贴数据
			+ "data BLOB,"
			//老板码
			+ "lBosscode INTEGER,"
			//更新标记：为1说明数据有更新，等更新完后修改为0
			+ "updateFlag INTEGER,"
			//标头
			+ "letter VARCHAR,"
			//头像模式：为1表明是组合头像
			+ "bImageModel INTEGER,"
			//组合头像码数组
			+ "imageCodeArray BLOB,"
			//类型
			+ "bType INTEGER,"
			//version
			+ "version INTEGER,"
			//typesub
			+ "typeSub INTEGER,"
			//经度
			+ "iLongitude INTEGER,"
			//纬度
			+ "iLatitude INTEGER,"
			//类别3登记码
			+ "lPaperCode INTEGER,"
			//个人墙
			+ "strWallUrl VARCHAR,"
			//二级分类标志
			+ "assortmentTypeArray BLOB,"
			//二级分类码
			+ "assortmentSubArray BLOB,"
			//lastTime
			+ "lastTime INTEGER,"
			+ "iLastPoolTime INTEGER default 0,"
			+ "iPoolStart INTEGER default 0,"
			+ "strBusinessName VARCHAR,"
			+ "strBusinessLetter VARCHAR"
		+ ");");
		// lEntity UNIQUE allows one row per non-null entity value, while SQLite lets several rows
		// hold NULL there.
		db.execSQL("CREATE TABLE IF NOT EXISTS PlayerStreet ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "lEntity INTEGER UNIQUE,"
			+ "iTime INTEGER,"
			+ "bPod INTEGER,"
			+ "bNet INTEGER,"
			+ "bR1 INTEGER,"
			+ "bR2 INTEGER"
		+ ");");
		// code UNIQUE keeps one row per industry code, so inserting a code already present fails
		// under SQLite's default ABORT conflict handling unless the caller chooses another
		// algorithm.
		db.execSQL("CREATE TABLE IF NOT EXISTS MyIndustry ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "code INTEGER UNIQUE,"
			+ "name VARCHAR"
		+ ");");
		// This table and AssortmentInfo are the only ones here with no UNIQUE column, so a
		// repeated name gets its own row each time. The DEFAULTs fill name and lastTime when an
		// insert leaves them out.
		db.execSQL("CREATE TABLE IF NOT EXISTS EntityHistory ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name VARCHAR DEFAULT '', "
			+ "lastTime INTEGER DEFAULT 0"
		+ ");");
		
		// Every column but _id and lCode has DEFAULT 0, so a row inserted with only lCode reads
		// zero everywhere else rather than NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS HamletInfo ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			//乡镇码
			+ "lCode INTEGER UNIQUE,"
			//扩展
			+ " iExt INTEGER DEFAULT 0,"
			//地点
			+ "iSpot INTEGER DEFAULT 0,"
			//水域
			+ "iMark INTEGER DEFAULT 0,"
			//重要码头
			+ "iVip INTEGER DEFAULT 0,"
			//类型
			+ "iType INTEGER DEFAULT 0,"
			+ "iPool INTEGER DEFAULT 0,"
			//游戏码
			+ "iGame INTEGER DEFAULT 0,"
			//感兴趣的人
			+ "iConsumer INTEGER DEFAULT 0,"
			//玻璃鱼总数
			+ "iPod INTEGER DEFAULT 0,"
			//气泡总数
			+ "iSpotCount INTEGER DEFAULT 0,"
			+ "iEchoTime INTEGER DEFAULT 0,"
			//更新时间
			+ "iUpdateTime INTEGER DEFAULT 0,"
			//创建时间
			+ "iCreateTime INTEGER DEFAULT 0,"
			+ "iReserved INTEGER DEFAULT 0,"
			+ "icursor INTEGER DEFAULT 0"
		+ ");");
		
		// SQLite compares column names without regard to case, so sTYpe can be addressed as stype.
		// No constraint covers the sTYpe and sSub pair, so the same pair may appear in several
		// rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS AssortmentInfo ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "sTYpe INTEGER ,"
			+ "sSub INTEGER ,"
			+ "strName VARCHAR DEFAULT ''"
		+ "); ");
		//entityCode :实体码
		//title:龙帖码
		//status :龙帖状态
		//edUrl: url
		//expiratDate :期限
		db.execSQL("CREATE TABLE IF NOT EXISTS EntityPaper ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "paperCode INTEGER UNIQUE,"
			+ "entityCode INTEGER ,"
			+ "title VARCHAR ,"
			+ "edUrl VARCHAR ,"
			+ "status INTEGER ,"
			+ "expiratDate INTEGER ,"
			+ "expiratDateStr VARCHAR"
		+ "); ");
	}

	/**
	 * "if exists" keeps each statement from failing when its table is absent.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops the same seven tables createSqlExec makes; a table added there but not listed here
		// would survive this step with its old schema.
		db.execSQL("drop table if exists EntityInfo");
		db.execSQL("drop table if exists PlayerStreet");
		db.execSQL("drop table if exists MyIndustry");
		db.execSQL("drop table if exists EntityHistory");
		db.execSQL("drop table if exists HamletInfo");
		db.execSQL("drop table if exists AssortmentInfo");
		db.execSQL("drop table if exists EntityPaper");
	}
	
	/**
	 * Each ALTER below adds an EntityInfo column that createSqlExec already declares. Running one
	 * of them against a table built by that statement fails with a duplicate column name error.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		// Each branch matches one exact step only, so a jump such as 60 to 62 matches none and
		// runs nothing. Columns added without a DEFAULT read NULL in rows written before the step.
		if (oldVersion == 60 && newVersion == 61) {
			db.execSQL("alter table EntityInfo add version INTERGE ");
		} else if (oldVersion == 64 && newVersion == 65) {
			db.execSQL("alter table EntityInfo add typeSub INTERGE ");
		} else if (oldVersion == 76 && newVersion == 77) {
			db.execSQL("alter table EntityInfo add iLongitude INTERGE ");
			db.execSQL("alter table EntityInfo add iLatitude INTERGE ");
			db.execSQL("alter table EntityInfo add lPaperCode INTERGE ");
			db.execSQL("alter table EntityInfo add strWallUrl VARCHAR ");
			db.execSQL("alter table EntityInfo add assortmentTypeArray BLOB ");
			db.execSQL("alter table EntityInfo add assortmentSubArray BLOB ");
			db.execSQL("alter table EntityInfo add lastTime INTERGE ");
			// Creates EntityPaper at this step with the same column list as createSqlExec, so the
			// two lists must stay identical. IF NOT EXISTS leaves an already present table
			// untouched.
			db.execSQL("CREATE TABLE IF NOT EXISTS EntityPaper ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "paperCode INTEGER UNIQUE,"
				+ "entityCode INTEGER ,"
				+ "title VARCHAR ,"
				+ "edUrl VARCHAR ,"
				+ "status INTEGER ,"
				+ "expiratDate INTEGER ,"
				+ "expiratDateStr VARCHAR"
			+ "); ");
		} else if (oldVersion == 79 && newVersion == 80) {
			db.execSQL("alter table EntityInfo add strBusinessName VARCHAR ");
			db.execSQL("alter table EntityInfo add strBusinessLetter VARCHAR ");
		} else if (oldVersion == 80 && newVersion == 81) {
			db.execSQL("alter table EntityInfo add iLastPoolTime INTERGE ");
			db.execSQL("alter table EntityInfo add iPoolStart INTERGE ");
		}
	}
	
	/**
	 * Collection codes pass null as the last argument and row codes pass "appendWhere". Both
	 * entries for a table share one content URI string without the "/#" suffix.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		addSubProviderUriFunConfig(dataList, URI_ENTITYDETAILINFO, "EntityInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityInfo", null);
		addSubProviderUriFunConfig(dataList, URI_ENTITYDETAILINFO_ID, "EntityInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityInfo", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_PLAYERSTREET, "PlayerStreet", 
				"content://com.cytanix.util.provider.tables.EntityTable/PlayerStreet", null);
		addSubProviderUriFunConfig(dataList, URI_PLAYERSTREET_ID, "PlayerStreet", 
				"content://com.cytanix.util.provider.tables.EntityTable/PlayerStreet", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_MYINDUSTRY, "MyIndustry", 
				"content://com.cytanix.util.provider.tables.EntityTable/MyIndustry", null);
		addSubProviderUriFunConfig(dataList, URI_MYINDUSTRY_ID, "MyIndustry", 
				"content://com.cytanix.util.provider.tables.EntityTable/MyIndustry", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_ENTITYHISTORY, "EntityHistory", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityHistory", null);
		addSubProviderUriFunConfig(dataList, URI_ENTITYHISTORY_ID, "EntityHistory", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityHistory", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_HAMLETINFO, "HamletInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/HamletInfo", null);
		addSubProviderUriFunConfig(dataList, URI_HAMLETINFO_ID, "HamletInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/HamletInfo", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_ASSORTMENTINFO, "AssortmentInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/AssortmentInfo", null);
		addSubProviderUriFunConfig(dataList, URI_ASSORTMENTINFO_ID, "AssortmentInfo", 
				"content://com.cytanix.util.provider.tables.EntityTable/AssortmentInfo", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_ENTITYPAPER, "EntityPaper", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityPaper", null);
		addSubProviderUriFunConfig(dataList, URI_ENTITYPAPER_ID, "EntityPaper", 
				"content://com.cytanix.util.provider.tables.EntityTable/EntityPaper", "appendWhere");
		return dataList;
	}
	
	
}
