/*
 * Serves two SQLite tables, RecordPoker and PokerHistory, through one provider authority by
 * supplying BaseProvider's hooks. Codes 1 and 2 tie the RecordPoker URI patterns to their
 * configuration entries, and codes 3 and 4 do the same for PokerHistory. The numeric-id form of
 * each path carries "appendWhere" in its entry. The create and drop hooks handle both tables
 * together, and the upgrade hook makes no schema change.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PokerProvider extends BaseProvider {

	/**
	 * Codes 1 and 2 belong to RecordPoker; they must stay distinct from 3 and 4 because one
	 * UriMatcher holds all four patterns.
	 */
	private static final int URI_POKER = 1;
	private static final int URI_POKER_ID = 2;

	private static final int URI_POKER_HISTORY = 3;
	private static final int URI_POKER_HISTORY_ID = 4;

	private static final String TAG = "PokerProvider";

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		// Entries follow the matcher's order: for each table, the plain path with null first, then
		// its id form with "appendWhere".
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 数据操作
		addSubProviderUriFunConfig(list, URI_POKER, "RecordPoker", "content://com.cytanix.util.provider.tables.PokerTable/RecordPoker", null);
		addSubProviderUriFunConfig(list, URI_POKER_ID, "RecordPoker", "content://com.cytanix.util.provider.tables.PokerTable/RecordPoker", "appendWhere");

		addSubProviderUriFunConfig(list, URI_POKER_HISTORY, "PokerHistory", "content://com.cytanix.util.provider.tables.PokerTable/PokerHistory", null);
		addSubProviderUriFunConfig(list, URI_POKER_HISTORY_ID, "PokerHistory", "content://com.cytanix.util.provider.tables.PokerTable/PokerHistory", "appendWhere");
		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		// Both tables share the authority com.cytanix.util.provider.tables.PokerTable, and the
		// first path segment picks the table. For example, PokerHistory/7 yields code 4 and
		// RecordPoker yields code 1.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.PokerTable", "RecordPoker", URI_POKER);
		matcher.addURI("com.cytanix.util.provider.tables.PokerTable", "RecordPoker/#", URI_POKER_ID);
		
		matcher.addURI("com.cytanix.util.provider.tables.PokerTable", "PokerHistory", URI_POKER_HISTORY);
		matcher.addURI("com.cytanix.util.provider.tables.PokerTable", "PokerHistory/#", URI_POKER_HISTORY_ID);
		return matcher;
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops both tables; IF EXISTS keeps a missing table from raising an error that would stop
		// the second drop. Every poker record and history row is discarded.
		db.execSQL("drop table if exists RecordPoker");
		db.execSQL("drop table if exists PokerHistory");
	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// lCode is UNIQUE, so RecordPoker holds at most one row per lCode. No column carries a
		// DEFAULT, so any column left out of an insert is NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordPoker (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER UNIQUE, bArrib INTEGER, bOk INTEGER, sInterval INTEGER, iCursor INTEGER, lEntityCode INTEGER, lProductCode INTEGER, iFishTotal INTEGER, iFishSize INTEGER, iCreateTime INTEGER, iUpdateTime INTEGER, iOpenTime INTEGER, cardArray BLOB, rFuArray BLOB, lPlayerCode1 INTEGER, lPlayerCode2 INTEGER, lPlayerCode3 INTEGER, lPlayerCode4 INTEGER, iCreateTime1 INTEGER, iCreateTime2 INTEGER, iCreateTime3 INTEGER, iCreateTime4 INTEGER, iUpdateTime1 INTEGER, iUpdateTime2 INTEGER, iUpdateTime3 INTEGER, iUpdateTime4 INTEGER, iSum1 INTEGER, iSum2 INTEGER, iSum3 INTEGER, iSum4 INTEGER, iFish1 INTEGER, iFish2 INTEGER, iFish3 INTEGER, iFish4 INTEGER, iUnion1 INTEGER, iUnion2 INTEGER, iUnion3 INTEGER, iUnion4 INTEGER, iPoint1 INTEGER, iPoint2 INTEGER, iPoint3 INTEGER, iPoint4 INTEGER   ) ;");
		// Unlike RecordPoker, PokerHistory declares lCode without UNIQUE, so several history rows
		// may share one lCode.
		db.execSQL("CREATE TABLE IF NOT EXISTS PokerHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER, lEntityCode INTEGER, nOk INTEGER, nTool INTEGER, iResultTime INTEGER, iOpenTime INTEGER, cardArray BLOB, myCardArray BLOB, lPlayerCode1 INTEGER, lPlayerCode2 INTEGER, lPlayerCode3 INTEGER, lPlayerCode4 INTEGER, iCreateTime1 INTEGER, iCreateTime2 INTEGER, iCreateTime3 INTEGER, iCreateTime4 INTEGER, iUpdateTime1 INTEGER, iUpdateTime2 INTEGER, iUpdateTime3 INTEGER, iUpdateTime4 INTEGER, iSum1 INTEGER, iSum2 INTEGER, iSum3 INTEGER, iSum4 INTEGER, iFish1 INTEGER, iFish2 INTEGER, iFish3 INTEGER, iFish4 INTEGER, iUnion1 INTEGER, iUnion2 INTEGER, iUnion3 INTEGER, iUnion4 INTEGER, iPoint1 INTEGER, iPoint2 INTEGER, iPoint3 INTEGER, iPoint4 INTEGER  ) ;");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only formats the version pair into msg; no SQL runs for any version pair, so existing
		// tables keep their columns.
		String msg = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;

	}

}
