/*
 * Provides content access to two SQLite tables, StepTable and RedPointsTable. Each table has a
 * collection URI and a "/#" item URI. createSqlExec creates both tables, and dropSqlExecOnUpgrade
 * drops both of them. getUriMatcher maps each URI to a code, and getProviderUriConfig pairs the
 * same codes with table names and URI strings. Only the item entries pass "appendWhere".
 */
package com.cytanix.app.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.util.provider.BaseProvider;

import java.util.ArrayList;
import java.util.List;

public class StepProvider extends BaseProvider {

	/**
	 * getUriMatcher and getProviderUriConfig share these codes: odd codes mark whole-table URIs
	 * and even codes mark single-row "/#" URIs.
	 */
	private static final int URI_SPANTEMPTABLE = 1;
	private static final int URI_SPANTEMPTABLE_ID = 2;
	private static final int URI_REDPOINT = 3;
	private static final int URI_REDPOINT_ID = 4;
	
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(StepTables.StepTable.CREATE_TABLE);
		// Unlike StepTable, RedPointsTable's schema is written inline here, with integer columns
		// defaulting to 0 and a BLOB data column.
		sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS RedPointsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_code INTEGER DEFAULT 0,model INTEGER DEFAULT 0,type INTEGER DEFAULT 0,state INTEGER DEFAULT 0,data BLOB);");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
			SQLiteDatabase sqLiteDatabase) {
		// Drops the same two tables that createSqlExec creates.
		sqLiteDatabase.execSQL(StepTables.StepTable.DROP_TABLE);
		sqLiteDatabase.execSQL("drop table if exists RedPointsTable");
	}
	
	@Override
	protected List getProviderUriConfig() {
		List configs = new ArrayList();
		this.addSubProviderUriFunConfig(configs,URI_SPANTEMPTABLE,StepTables.StepTable.TABLE_NAME,StepTables.URI_FORMAT + StepTables.StepTable.TABLE_NAME,null);
		this.addSubProviderUriFunConfig(configs,URI_SPANTEMPTABLE_ID,StepTables.StepTable.TABLE_NAME,StepTables.URI_FORMAT + StepTables.StepTable.TABLE_NAME,"appendWhere");
		// RedPointsTable is registered under its own authority literal rather than
		// StepTables.AUTHORITY, so this string must stay identical to the one used in
		// getUriMatcher.
		this.addSubProviderUriFunConfig(configs,URI_REDPOINT,"RedPointsTable","content://com.cytanix.app.provider.RedPointsTables/RedPointsTable",null);
		this.addSubProviderUriFunConfig(configs,URI_REDPOINT_ID,"RedPointsTable","content://com.cytanix.app.provider.RedPointsTables/RedPointsTable","appendWhere");
		return configs;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(StepTables.AUTHORITY, StepTables.StepTable.TABLE_NAME, URI_SPANTEMPTABLE);
		// The "/#" pattern matches only a numeric last segment. For example, .../StepTable/5 maps
		// to URI_SPANTEMPTABLE_ID, while a non-numeric segment gives UriMatcher.NO_MATCH.
		mUriMatcher.addURI(StepTables.AUTHORITY, StepTables.StepTable.TABLE_NAME + "/#", URI_SPANTEMPTABLE_ID);
		mUriMatcher.addURI("com.cytanix.app.provider.RedPointsTables", "RedPointsTable", URI_REDPOINT);
		mUriMatcher.addURI("com.cytanix.app.provider.RedPointsTables", "RedPointsTable/#", URI_REDPOINT_ID);
		return mUriMatcher;
	}
}
