/*
 * Backs a content provider over one SQLite table, PersonChat, by supplying BaseProvider's hooks: a
 * list of URI configuration entries, a UriMatcher, and the create, drop and upgrade statements.
 * Both the configuration list and the matcher use the same two codes, so each matcher pattern has
 * a configuration entry with that code, and both entries name PersonChat. createSqlExec defines
 * the full schema for a new database, while upgradeSqlExec only changes a database moving from
 * version 84 to 85.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonChatsProvider extends BaseProvider {

	/**
	 * Code for the whole-table path PersonChat; its configuration entry passes null as the last
	 * argument.
	 */
	private static final int URI_PERSON_CHAT = 1;
	/**
	 * Code for PersonChat/#, where # is a numeric segment; its configuration entry passes
	 * "appendWhere" instead of null.
	 */
	private static final int URI_PERSON_CHAT_ID = 2;

	private static final String TAG = "PersonChatsProvider";

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		// Each addSubProviderUriFunConfig call receives this list with a match code, the table
		// name and the content URI string; the two calls differ only in code and last argument.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 数据操作
		addSubProviderUriFunConfig(list, URI_PERSON_CHAT, "PersonChat", "content://com.cytanix.util.provider.tables.PersonChats/PersonChat", null);
		addSubProviderUriFunConfig(list, URI_PERSON_CHAT_ID, "PersonChat", "content://com.cytanix.util.provider.tables.PersonChats/PersonChat", "appendWhere");

		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		// With NO_MATCH as the root code, match() returns UriMatcher.NO_MATCH (-1) for any URI
		// outside the two patterns below, such as one with another authority or a path like
		// PersonChat/abc.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.PersonChats", "PersonChat", URI_PERSON_CHAT);
		// '#' matches a single all-digit segment, so PersonChat/42 yields URI_PERSON_CHAT_ID while
		// plain PersonChat yields URI_PERSON_CHAT.
		matcher.addURI("com.cytanix.util.provider.tables.PersonChats", "PersonChat/#", URI_PERSON_CHAT_ID);
		return matcher;
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// IF EXISTS lets this run without error when the table was never created; every stored
		// chat row is lost once it runs.
		db.execSQL("drop table if exists PersonChat");
	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing PersonChat table untouched, so this never adds columns
		// to an older table; adding them is done in upgradeSqlExec. Because messageCode is UNIQUE,
		// an insert repeating a stored messageCode violates the constraint. AUTOINCREMENT keeps
		// the _id of a deleted row from being handed out again.
		db.execSQL("CREATE TABLE IF NOT EXISTS PersonChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageCode INTEGER UNIQUE,senderCode INTEGER DEFAULT 0,session INTEGER DEFAULT 0,_group INTEGER DEFAULT 0,title VARCHAR(512) DEFAULT '',content VARCHAR(1024) DEFAULT '',date DATE DEFAULT '',type INTEGER DEFAULT 0,isSend INTEGER DEFAULT 0,state INTEGER DEFAULT -9,duration INTEGER DEFAULT 0,longitude INTEGER DEFAULT 0,latitude INTEGER DEFAULT 0,size INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0,description VARCHAR(1024) DEFAULT '',dealtLen INTEGER DEFAULT 0,isRaw INTEGER DEFAULT 0,isAck INTEGER DEFAULT 0,reserve INTEGER DEFAULT 0,reserve2 VARCHAR(1024) DEFAULT '' ,ackClass INTEGER DEFAULT 0,ackIndex INTEGER DEFAULT 0,tagBoss INTEGER DEFAULT 0 ,entityCode INTEGER DEFAULT 0 , level INTEGER DEFAULT -1,iTime INTEGER DEFAULT 0,iWeight INTEGER DEFAULT 0,lLink INTEGER DEFAULT 0 ,lRobCode INTEGER DEFAULT 0 ,iMoney INTEGER DEFAULT 0 ,linkName VARCHAR DEFAULT '',robName VARCHAR DEFAULT '',bAction INTEGER DEFAULT 0,bTable INTEGER DEFAULT 0,sDesc INTEGER DEFAULT 0,strGoal VARCHAR DEFAULT '',answer INTEGER DEFAULT -1 ,strAnswer VARCHAR DEFAULT '',strAddr VARCHAR DEFAULT '',strDesc VARCHAR(1024) DEFAULT '' ,scale INTEGER  DEFAULT -1 ,surplus_fish INTEGER  DEFAULT -1 ,uncollected_fish INTEGER  DEFAULT -1 ,playerCode1 INTEGER DEFAULT 0, playerCode2 INTEGER DEFAULT 0, playerCode3 INTEGER DEFAULT 0, playerCode4 INTEGER DEFAULT 0, playerName BLOB, total BLOB, cardState BLOB, result BLOB, myCards BLOB ,gameState INTEGER DEFAULT 0, entityName VARCHAR DEFAULT '',entityNewsUrl VARCHAR DEFAULT '',entityProductUrl VARCHAR DEFAULT '',entityRecruitmentUrl VARCHAR DEFAULT '',entitySalesUrl VARCHAR DEFAULT '',entityType INTEGER  DEFAULT 0 ,playerCode1Name VARCHAR  DEFAULT '',playerCode2Name VARCHAR  DEFAULT '',playerCode3Name VARCHAR  DEFAULT '',playerCode4Name VARCHAR  DEFAULT '' );");
	}

	/**
	 * Picks schema changes by the exact version pair; a jump such as 83 to 85 or 84 to 86 matches
	 * no branch and alters nothing.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;

		// Adds the columns createSqlExec lists from level through playerCode4Name, in that same
		// order. SQLite appends each added column at the end of the table, so they end up in
		// createSqlExec's order. SQLite rejects ADD COLUMN for a name already present, so the
		// table must lack all of these columns before this branch runs.
		if (oldVersion == 84 && newVersion == 85) {
			// Rows already in the table take each added column's DEFAULT, so for them level reads
			// -1 and iTime reads 0.
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN level INTERGE DEFAULT -1");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN iTime INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN iWeight INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN lLink INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN lRobCode INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN iMoney INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN linkName VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN robName VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN bAction INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN bTable INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN sDesc INTERGE DEFAULT 0");

			db.execSQL("ALTER TABLE PersonChat ADD COLUMN strGoal VARCHAR DEFAULT ''");
			// answer defaults to -1 here, as in createSqlExec, not to 0 like most numeric columns.
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN answer INTEGER DEFAULT -1");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN strAnswer VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN strAddr VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN strDesc VARCHAR(1024) DEFAULT ''");

			// scale and both fish columns also default to -1, matching the create statement.
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN scale INTEGER  DEFAULT -1");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN surplus_fish INTEGER  DEFAULT -1");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN uncollected_fish INTEGER  DEFAULT -1");

			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode1 INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode2 INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode3 INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode4 INTERGE DEFAULT 0");
			// The five BLOB columns have no DEFAULT, so rows that existed before the upgrade hold
			// NULL in them.
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerName BLOB");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN total BLOB");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN cardState BLOB");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN result BLOB");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN myCards BLOB");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN gameState INTERGE DEFAULT 0");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entityName VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entityNewsUrl VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entityProductUrl VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entityRecruitmentUrl VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entitySalesUrl VARCHAR DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN entityType INTERGE DEFAULT 0");

			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode1Name VARCHAR  DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode2Name VARCHAR  DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode3Name VARCHAR  DEFAULT ''");
			db.execSQL("ALTER TABLE PersonChat ADD COLUMN playerCode4Name VARCHAR  DEFAULT ''");
		}
	}

}
