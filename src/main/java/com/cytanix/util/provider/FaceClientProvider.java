/*
 * Defines the chat tables FaceClientChat and FaceClientItem and maps each to a collection URI and
 * a numeric "/#" row URI under the FaceClientTable authority. The codes registered in
 * getUriMatcher are the keys of the entries built by getProviderUriConfig, so both methods must
 * use the same code for the same path. createSqlExec and dropSqlExecOnUpgrade run identical CREATE
 * TABLE IF NOT EXISTS statements. upgradeSqlExec runs no SQL for any version pair.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceClientProvider extends BaseProvider {
	
	private static final String TAG = "FaceClientProvider";
	
	/**
	 * Odd codes name a collection path and the following even code its "/#" row path.
	 */
	private static final int URI_FACECLIENT = 1;
	private static final int URI_FACECLIENT_ID = 2;
	
	private static final int URI_ITEM = 3;
	private static final int URI_ITEM_ID = 4;
	
	@Override
	protected UriMatcher getUriMatcher() {
		// A URI whose last segment is not numeric, such as "FaceClientChat/abc", matches none of
		// these patterns and yields NO_MATCH.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.FaceClientTable", "FaceClientChat", URI_FACECLIENT);
		matcher.addURI("com.cytanix.util.provider.tables.FaceClientTable", "FaceClientChat/#", URI_FACECLIENT_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.FaceClientTable", "FaceClientItem", URI_ITEM);
		matcher.addURI("com.cytanix.util.provider.tables.FaceClientTable", "FaceClientItem/#", URI_ITEM_ID);
		return matcher;
	}
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// messageCode UNIQUE allows one row per message code, so storing the same code twice fails
		// under SQLite's default conflict handling. The group column is named _group, so it needs
		// no quoting around the reserved word GROUP. state reads -9 when an insert omits it.
		db.execSQL("CREATE TABLE IF NOT EXISTS FaceClientChat ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				
				+ "messageCode INTEGER UNIQUE," 
				+ "senderCode INTEGER," 
				+ "session INTEGER," 
				+ "_group INTEGER," 
				+ "title VARCHAR(512),"
				+ "name VARCHAR(512)," 
				+ "content VARCHAR(1024)," 
				+ "date DATE," 
				+ "type INTEGER," 
				+ "isSend INTEGER," 
				+ "state INTEGER DEFAULT -9," 
				+ "duration INTEGER DEFAULT 0," 
				+ "longitude INTEGER DEFAULT 0," 
				+ "latitude INTEGER DEFAULT 0," 
				+ "size INTEGER DEFAULT 0," 
				+ "msgProgress INTEGER DEFAULT 0," 
				+ "description VARCHAR(1024) DEFAULT ''," 
				+ "privateRecvCode INTEGER DEFAULT 0," 
				+ "dealtLen INTEGER DEFAULT 0,"
				+ "isRaw INTEGER DEFAULT 0," 
				+ "isAck INTEGER DEFAULT 0," 
				+ "isRoomFree INTEGER DEFAULT 0," 
				+ "ackClass INTEGER DEFAULT 0," 
				+ "ackIndex INTEGER DEFAULT 0," 
				+ "reserve INTEGER DEFAULT 0, "
				+ "reserve2 VARCHAR(1024) DEFAULT ''"
			+ ");");
		
		// SQLite does not enforce declared VARCHAR lengths, so a 200-character strTitle is stored
		// whole. No column but _id is UNIQUE, so several rows may share an lMessageCode or
		// strSessionCode.
		db.execSQL("CREATE TABLE IF NOT EXISTS FaceClientItem ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMessageCode LONG DEFAULT 0,"
				+ "lSenderCode LONG DEFAULT 0," 
				+ "lOwnerCode LONG DEFAULT 0," 
				+ "ltoCode LONG DEFAULT 0," 
				+ "iWaitRead INTEGER DEFAULT 0," 
				+ "sSession SHORT DEFAULT 0," 
				+ "lLastTime LONG DEFAULT 0," 
				+ "strSessionCode  VARCHAR(64) DEFAULT ''," 
				+ "isTop INTEGER DEFAULT 0," 
				+ "strTitle VARCHAR(64) DEFAULT ''," 
				+ "strContent VARCHAR(64) DEFAULT ''," 
				+ "strDate VARCHAR(64) DEFAULT ''," 
				//系统、老板
				+ "sysNotice INTEGER DEFAULT 0," 
				+ " tagBoss INTEGER DEFAULT 0," 
				+ " entityCode LONG DEFAULT 0," 
				+ " welcomme_type INTEGER DEFAULT 0,"
				+ " mode INTEGER DEFAULT 0," 
				+ " isSendState INTEGER DEFAULT 0"
			+ ");");
	}

	/**
	 * Issues the same two statements as createSqlExec, word for word. IF NOT EXISTS makes each a
	 * no-op when its table exists, so existing rows and columns are kept and only an absent table
	 * gets created. A schema change made in one method has to be copied to the other to keep them
	 * alike.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS FaceClientChat ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				
				+ "messageCode INTEGER UNIQUE," 
				+ "senderCode INTEGER," 
				+ "session INTEGER," 
				+ "_group INTEGER," 
				+ "title VARCHAR(512),"
				+ "name VARCHAR(512)," 
				+ "content VARCHAR(1024)," 
				+ "date DATE," 
				+ "type INTEGER," 
				+ "isSend INTEGER," 
				+ "state INTEGER DEFAULT -9," 
				+ "duration INTEGER DEFAULT 0," 
				+ "longitude INTEGER DEFAULT 0," 
				+ "latitude INTEGER DEFAULT 0," 
				+ "size INTEGER DEFAULT 0," 
				+ "msgProgress INTEGER DEFAULT 0," 
				+ "description VARCHAR(1024) DEFAULT ''," 
				+ "privateRecvCode INTEGER DEFAULT 0," 
				+ "dealtLen INTEGER DEFAULT 0,"
				+ "isRaw INTEGER DEFAULT 0," 
				+ "isAck INTEGER DEFAULT 0," 
				+ "isRoomFree INTEGER DEFAULT 0," 
				+ "ackClass INTEGER DEFAULT 0," 
				+ "ackIndex INTEGER DEFAULT 0," 
				+ "reserve INTEGER DEFAULT 0, "
				+ "reserve2 VARCHAR(1024) DEFAULT ''"
			+ ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS FaceClientItem ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMessageCode LONG DEFAULT 0,"
				+ "lSenderCode LONG DEFAULT 0," 
				+ "lOwnerCode LONG DEFAULT 0," 
				+ "ltoCode LONG DEFAULT 0," 
				+ "iWaitRead INTEGER DEFAULT 0," 
				+ "sSession SHORT DEFAULT 0," 
				+ "lLastTime LONG DEFAULT 0," 
				+ "strSessionCode  VARCHAR(64) DEFAULT ''," 
				+ "isTop INTEGER DEFAULT 0," 
				+ "strTitle VARCHAR(64) DEFAULT ''," 
				+ "strContent VARCHAR(64) DEFAULT ''," 
				+ "strDate VARCHAR(64) DEFAULT ''," 
				//系统、老板
				+ "sysNotice INTEGER DEFAULT 0," 
				+ " tagBoss INTEGER DEFAULT 0," 
				+ " entityCode LONG DEFAULT 0," 
				+ " welcomme_type INTEGER DEFAULT 0,"
				+ " mode INTEGER DEFAULT 0," 
				+ " isSendState INTEGER DEFAULT 0"
			+ ");");
	}
	
	/**
	 * No statement runs for any oldVersion and newVersion pair, so these tables keep the columns
	 * they were created with.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}
	
	/**
	 * Each table gets a collection entry with null and a row entry with "appendWhere". Both
	 * entries point at the same content URI without the "/#" suffix.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		addSubProviderUriFunConfig(dataList, URI_FACECLIENT, "FaceClientChat", 
				"content://com.cytanix.util.provider.tables.FaceClientTable/FaceClientChat", null);
		addSubProviderUriFunConfig(dataList, URI_FACECLIENT_ID, "FaceClientChat", 
				"content://com.cytanix.util.provider.tables.FaceClientTable/FaceClientChat", "appendWhere");
		
		addSubProviderUriFunConfig(dataList, URI_ITEM, "FaceClientItem", 
				"content://com.cytanix.util.provider.tables.FaceClientTable/FaceClientItem", null);
		addSubProviderUriFunConfig(dataList, URI_ITEM_ID, "FaceClientItem", 
				"content://com.cytanix.util.provider.tables.FaceClientTable/FaceClientItem", "appendWhere");
		return dataList;
	}
	
	
}
