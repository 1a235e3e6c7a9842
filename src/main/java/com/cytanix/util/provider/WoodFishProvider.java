/*
 * Declares the SQLite schema and content-URI routing for three tables: WoodFishChat,
 * WoodFishBuddha and WoodFishBuddhaList. It does this by overriding BaseProvider's hooks. The
 * create, upgrade and drop hooks supply the table and index SQL. getUriMatcher and
 * getProviderUriConfig both use the same integer codes to tie each URI path to a table, so the two
 * methods must stay in step. Each table has a collection path and an item path ending in a numeric
 * id.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WoodFishProvider extends BaseProvider {
	
	/**
	 * Route codes shared by getUriMatcher and getProviderUriConfig. Odd values address a whole
	 * table and the next even value addresses the same table with a trailing id segment. Values
	 * must stay distinct so each code names exactly one route.
	 */
	private static final int URI_WOODFISHCHAT = 1;
	private static final int URI_WOODFISHCHAT_ID = 2;
	
	private static final int URI_WOODFISHBUDDHA = 3;
	private static final int URI_WOODFISHBUDDHA_ID = 4;
	
	private static final int URI_WOODFISHBUDDHALIST = 5;
	private static final int URI_WOODFISHBUDDHALIST_ID = 6;
	

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersionCode, int newVersionCode) {
		// Only the exact step from 84 to 85 runs these statements. An upgrade from 83 to 85, for
		// example, creates nothing here. The SQL repeats createSqlExec's, so any column change
		// must be made in both places.
		if (oldVersionCode == 84 && newVersionCode == 85) {
			// IF NOT EXISTS leaves an already present WoodFishChat untouched. An older table keeps
			// its old columns rather than gaining the ones listed here.
			db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageCode INTEGER UNIQUE,senderCode INTEGER,session INTEGER,_group INTEGER,title VARCHAR(512),name VARCHAR(512),content VARCHAR(1024),date DATE,type INTEGER,isSend INTEGER,state INTEGER DEFAULT -9,duration INTEGER DEFAULT 0,longitude INTEGER DEFAULT 0,latitude INTEGER DEFAULT 0,size INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0,description VARCHAR(1024) DEFAULT '',privateRecvCode INTEGER DEFAULT 0,dealtLen INTEGER DEFAULT 0,isRaw INTEGER DEFAULT 0,isAck INTEGER DEFAULT 0,isRoomFree INTEGER DEFAULT 0,ackClass INTEGER DEFAULT 0,ackIndex INTEGER DEFAULT 0,level INTEGER DEFAULT -1,iTime INTEGER DEFAULT 0,iWeight INTEGER ,lLink INTEGER DEFAULT 0 ,lRobCode INTEGER DEFAULT 0 ,iMoney INTEGER DEFAULT 0 ,linkName VARCHAR DEFAULT '',robName VARCHAR DEFAULT '',bAction INTEGER ,bTable INTEGER ,sDesc INTEGER ,strGoal VARCHAR ,answer INTEGER DEFAULT -1 ,strAnswer VARCHAR DEFAULT '',strAddr VARCHAR DEFAULT '',strDesc VARCHAR(1024) DEFAULT '' ,reserve INTEGER DEFAULT 0, reserve2 VARCHAR(1024) DEFAULT '',scale INTEGER  DEFAULT -1 ,surplus_fish INTEGER  DEFAULT -1 ,uncollected_fish INTEGER  DEFAULT -1 ,playerCode1 INTEGER DEFAULT 0, playerCode2 INTEGER DEFAULT 0, playerCode3 INTEGER DEFAULT 0, playerCode4 INTEGER DEFAULT 0, playerName BLOB, total BLOB, cardState BLOB, result BLOB, myCards BLOB ,gameState INTEGER DEFAULT 0, entityCode INTEGER  DEFAULT 0, entityName VARCHAR ,entityNewsUrl VARCHAR ,entityProductUrl VARCHAR ,entityRecruitmentUrl VARCHAR ,entitySalesUrl VARCHAR ,entityType INTEGER  DEFAULT 0 ,playerCode1Name VARCHAR  DEFAULT '',playerCode2Name VARCHAR  DEFAULT '',playerCode3Name VARCHAR  DEFAULT '',playerCode4Name VARCHAR  DEFAULT '' );");
			// The index name idx_msgcode matches the one in createSqlExec. IF NOT EXISTS keeps a
			// second run from failing.
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON WoodFishChat(messageCode)");
			db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishBuddha (_id INTEGER PRIMARY KEY AUTOINCREMENT, iLastTime INTEGER, iLeft INTEGER, iFish INTEGER, bSelf INTEGER, bTeacher INTEGER, bTime INTEGER, bClass INTEGER, lPlayerCode INTEGER, wood INTEGER );");
			db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishBuddhaList (_id INTEGER PRIMARY KEY AUTOINCREMENT, iIndexCode INTEGER UNIQUE, iType INTEGER, strName VARCHAR, iPictureCode INTEGER, strThumb VARCHAR, iLastTime INTEGER);");
		}
	}
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// Columns not supplied on insert take their defaults: state becomes -9, level, answer,
		// scale and both fish counts become -1, and most numeric flags become 0. Because
		// messageCode is UNIQUE, a second row with the same messageCode breaks the constraint.
		// Several NULL messageCodes are still allowed.
		db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "messageCode INTEGER UNIQUE,senderCode INTEGER,"
				+ "session INTEGER,_group INTEGER,title VARCHAR(512),name VARCHAR(512),content VARCHAR(1024),date DATE,type INTEGER,"
				+ "isSend INTEGER,state INTEGER DEFAULT -9,"
				+ "duration INTEGER DEFAULT 0,"
				+ "longitude INTEGER DEFAULT 0,"
				+ "latitude INTEGER DEFAULT 0,"
				+ "size INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0,"
				+ "description VARCHAR(1024) DEFAULT ''," + "privateRecvCode INTEGER DEFAULT 0,"
				+ "dealtLen INTEGER DEFAULT 0," + "isRaw INTEGER DEFAULT 0," + "isAck INTEGER DEFAULT 0," + "isRoomFree INTEGER DEFAULT 0," + "ackClass INTEGER DEFAULT 0," + "ackIndex INTEGER DEFAULT 0," + "level INTEGER DEFAULT -1,"
				+ "iTime INTEGER DEFAULT 0,"
				+ "iWeight INTEGER ,"
				+ "lLink INTEGER DEFAULT 0 ,"
				+ "lRobCode INTEGER DEFAULT 0 ,"
				+ "iMoney INTEGER DEFAULT 0 ,"
				+ "linkName VARCHAR DEFAULT '',"
				+ "robName VARCHAR DEFAULT '',"
				+ "bAction INTEGER ,"
				+ "bTable INTEGER ,"
				+ "sDesc INTEGER ,"
				+ "strGoal VARCHAR ,"
				+ "answer INTEGER DEFAULT -1 ,"
				+ "strAnswer VARCHAR DEFAULT '',"
				+ "strAddr VARCHAR DEFAULT '',"
				+ "strDesc VARCHAR(1024) DEFAULT '' ,"
				+ "reserve INTEGER DEFAULT 0, "
				+ "reserve2 VARCHAR(1024) DEFAULT '',"
				+ "scale INTEGER  DEFAULT -1 ,"
				+ "surplus_fish INTEGER  DEFAULT -1 ,"// 余鱼
				+ "uncollected_fish INTEGER  DEFAULT -1 ,"// 未收鱼
				+ "playerCode1 INTEGER DEFAULT 0, "//玩家1id
				+ "playerCode2 INTEGER DEFAULT 0, "//玩家2id
				+ "playerCode3 INTEGER DEFAULT 0, "//玩家3id
				+ "playerCode4 INTEGER DEFAULT 0, "//玩家4id
				+ "playerName BLOB, "//玩家姓名
				+ "total BLOB, "//剩余纸牌总数
				+ "cardState BLOB, "//剩余纸牌状态
				+ "result BLOB, "//结果
				+ "myCards BLOB ,"//我的纸牌
				+ "gameState INTEGER DEFAULT 0, "//给游戏状态设个默认值
				+ "entityCode INTEGER  DEFAULT 0, "//实体代号
				+ "entityName VARCHAR ,"//实体名字
				+ "entityNewsUrl VARCHAR ,"
				+ "entityProductUrl VARCHAR ,"
				+ "entityRecruitmentUrl VARCHAR ,"
				+ "entitySalesUrl VARCHAR ,"
				+ "entityType INTEGER  DEFAULT 0 ,"//实体类型
				+ "playerCode1Name VARCHAR  DEFAULT '',"//玩家名字1
				+ "playerCode2Name VARCHAR  DEFAULT '',"//玩家名字2
				+ "playerCode3Name VARCHAR  DEFAULT '',"//玩家名字3
				+ "playerCode4Name VARCHAR  DEFAULT '' "//玩家名字4
				+");");
		// Runs after the table is created, since the index needs WoodFishChat to exist.
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON WoodFishChat(messageCode)");
		
		//木鱼佛像
		db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishBuddha ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "iLastTime INTEGER, "
				+ "iLeft INTEGER, "
				+ "iFish INTEGER, "
				+ "bSelf INTEGER, "
				+ "bTeacher INTEGER, "
				+ "bTime INTEGER, "
				+ "bClass INTEGER, "
				+ "lPlayerCode INTEGER, "
				+ "wood INTEGER "
				+ ");");
		
		// iIndexCode is UNIQUE, so inserting two list entries with the same index code raises a
		// constraint error. An entry with no index code is not blocked.
		db.execSQL("CREATE TABLE IF NOT EXISTS WoodFishBuddhaList ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "iIndexCode INTEGER UNIQUE, "
				+ "iType INTEGER, "
				+ "strName VARCHAR, "
				+ "iPictureCode INTEGER, "
				+ "strThumb VARCHAR, "
				+ "iLastTime INTEGER"
				+ ");");
	}
	
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Removes all three tables and their rows; dropping a table also drops idx_msgcode. No
		// foreign keys link the tables, so the order of the three drops does not matter.
		db.execSQL("drop table if exists WoodFishChat");
		db.execSQL("drop table if exists WoodFishBuddha");
		db.execSQL("drop table if exists WoodFishBuddhaList");
	}
	
	@Override
	protected UriMatcher getUriMatcher() {
		// Builds a new matcher on each call. Paths not registered below match UriMatcher.NO_MATCH,
		// which is -1.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// All six routes share one authority; only the path and code differ.
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishChat", URI_WOODFISHCHAT);
		// The # wildcard matches a single numeric segment only. WoodFishChat/12 maps to
		// URI_WOODFISHCHAT_ID, while WoodFishChat/abc matches nothing.
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishChat/#", URI_WOODFISHCHAT_ID);
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishBuddha", URI_WOODFISHBUDDHA);
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishBuddha/#", URI_WOODFISHBUDDHA_ID);
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishBuddhaList", URI_WOODFISHBUDDHALIST);
		matcher.addURI("com.cytanix.util.provider.tables.WoodFishTable", "WoodFishBuddhaList/#", URI_WOODFISHBUDDHALIST_ID);
		
		return matcher;
	}
	
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> uriList = new ArrayList<Map<String, String>>();
		// Each entry pairs a route code with its table name and content URI. Collection routes
		// pass null as the last argument.
		addSubProviderUriFunConfig(uriList, URI_WOODFISHCHAT, "WoodFishChat",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishChat", null);
		// The id route reuses the collection's URI and differs only by passing "appendWhere" as
		// the last argument. The other two tables follow the same pattern.
		addSubProviderUriFunConfig(uriList, URI_WOODFISHCHAT_ID, "WoodFishChat",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishChat", "appendWhere");
		
		addSubProviderUriFunConfig(uriList, URI_WOODFISHBUDDHA, "WoodFishBuddha",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishBuddha", null);
		addSubProviderUriFunConfig(uriList, URI_WOODFISHBUDDHA_ID, "WoodFishBuddha",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishBuddha", "appendWhere");
		
		addSubProviderUriFunConfig(uriList, URI_WOODFISHBUDDHALIST, "WoodFishBuddhaList",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishBuddhaList", null);
		addSubProviderUriFunConfig(uriList, URI_WOODFISHBUDDHALIST_ID, "WoodFishBuddhaList",
				"content://com.cytanix.util.provider.tables.WoodFishTable/WoodFishBuddhaList", "appendWhere");
		
		// Six entries, one for each code registered in getUriMatcher.
		return uriList;
	}
}
