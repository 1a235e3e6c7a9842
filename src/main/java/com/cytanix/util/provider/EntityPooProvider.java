/*
 * Sets up the EntityPoolChat message table, an index on its messageCode, and the URI routes
 * BaseProvider uses to reach it under the EntityPoolTable authority. Only this one table is
 * created, and dropSqlExecOnUpgrade removes only it. The matcher sends EntityPoolChat to code 1
 * and EntityPoolChat/<number> to code 2. getProviderUriConfig registers both codes against the
 * same table and tags code 2 with "appendWhere".
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntityPooProvider extends BaseProvider {

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// messageCode is UNIQUE, so at most one row exists per message code. Many columns have
		// explicit defaults (state -9; level, answer, scale and both fish counts -1; most counters
		// 0; text fields ''), so an insert that sets only a few values still leaves those columns
		// non-NULL. Columns without DEFAULT, such as iWeight, bAction, bTable, sDesc, entityName
		// and the BLOB columns, stay NULL when omitted.
		db.execSQL("CREATE TABLE IF NOT EXISTS EntityPoolChat ("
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
				+ "level INTEGER DEFAULT -1,"
				+ "iTime INTEGER DEFAULT 0"
				+ ",iWeight INTEGER "
				+ ",lLink INTEGER DEFAULT 0 "
				+ ",lRobCode INTEGER DEFAULT 0 "
				+ ",iMoney INTEGER DEFAULT 0 "
				+ ",linkName VARCHAR DEFAULT ''"
				+ ",robName VARCHAR DEFAULT ''"
				
				+ ",bAction INTEGER "
				+ ",bTable INTEGER "
				+ ",sDesc INTEGER "
				+ ",strGoal VARCHAR "
				+ ",answer INTEGER DEFAULT -1 "
				+ ",strAnswer VARCHAR DEFAULT ''"
				+ ",strAddr VARCHAR DEFAULT ''"
				
				+ ",strDesc VARCHAR(1024) DEFAULT '' "
				+ ",reserve INTEGER DEFAULT 0, reserve2 VARCHAR(1024) DEFAULT ''"

				+ ",scale INTEGER  DEFAULT -1 "
				+ ",surplus_fish INTEGER  DEFAULT -1 "
				+ ",uncollected_fish INTEGER  DEFAULT -1 "
				+ ",playerCode1 INTEGER DEFAULT 0, playerCode2 INTEGER DEFAULT 0, playerCode3 INTEGER DEFAULT 0, playerCode4 INTEGER DEFAULT 0, playerName BLOB, total BLOB, cardState BLOB, result BLOB, myCards BLOB "
				+ ",gameState INTEGER DEFAULT 0, entityCode INTEGER  DEFAULT 0, entityName VARCHAR "
				+ ",entityNewsUrl VARCHAR "
				+ ",entityProductUrl VARCHAR "
				+ ",entityRecruitmentUrl VARCHAR "
				+ ",entitySalesUrl VARCHAR "

				+ ",entityType INTEGER  DEFAULT 0 "
				+ ",playerCode1Name VARCHAR  DEFAULT ''"
				+ ",playerCode2Name VARCHAR  DEFAULT ''"
				+ ",playerCode3Name VARCHAR  DEFAULT ''"
				+ ",playerCode4Name VARCHAR  DEFAULT ''"
				+ " );");
		
		// idx_msgcode lets lookups by messageCode use an index; IF NOT EXISTS keeps a repeated
		// call from failing.
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_msgcode ON EntityPoolChat(messageCode)");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists EntityPoolChat");
	}

	/**
	 * With an empty body, no version pair alters EntityPoolChat through this method.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriCfgs = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(providerUriCfgs, URI_CHAT, 
				"EntityPoolChat", "content://com.cytanix.util.provider.tables.EntityPoolTable/EntityPoolChat", null);
		// The appendWhere entry is keyed by URI_CHAT_ID, the code that "EntityPoolChat/#" yields,
		// while the plain entry uses URI_CHAT.
		addSubProviderUriFunConfig(providerUriCfgs, URI_CHAT_ID, 
				"EntityPoolChat", "content://com.cytanix.util.provider.tables.EntityPoolTable/EntityPoolChat", "appendWhere");

		return providerUriCfgs;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 2 matches only a numeric last segment, so EntityPoolChat/abc matches neither route
		// and yields NO_MATCH (-1).
		uriMatcher.addURI("com.cytanix.util.provider.tables.EntityPoolTable",
				"EntityPoolChat", URI_CHAT);
		uriMatcher.addURI("com.cytanix.util.provider.tables.EntityPoolTable",
				"EntityPoolChat/#", URI_CHAT_ID);
		return uriMatcher;
	}
	
	/**表EntityPoolChat**/
	private static final int URI_CHAT = 1;
	
	private static final int URI_CHAT_ID = 2;
	
}
