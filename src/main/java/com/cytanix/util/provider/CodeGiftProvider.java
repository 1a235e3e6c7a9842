/*
 * Defines the SQLite schema and URI routes for one gift-code table, CodeGiftInfo, as a subclass of
 * BaseProvider. createSqlExec builds the table, dropSqlExecOnUpgrade removes it, and
 * upgradeSqlExec issues no SQL for any version pair. getUriMatcher maps the whole-table path to
 * code 1 and a numeric-suffix path to code 2. getProviderUriConfig registers those same two codes
 * against the table and tags only the id form with "appendWhere".
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CodeGiftProvider extends BaseProvider {

	private static final String TAG = "CodeGiftProvider";

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// lCode is UNIQUE, so an insert repeating an lCode already stored violates the constraint;
		// _id values come from AUTOINCREMENT and are not reused after deletes.
		db.execSQL("CREATE TABLE IF NOT EXISTS CodeGiftInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER UNIQUE," + "lEntityCode INTEGER," + "sCodeTime DATE," + "strGiftName VARCHAR," + "iTarget INTEGER,"
				+ "bExchange INTEGER " + ");");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists CodeGiftInfo");
	}
	
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String upgradeInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriCfgs = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(providerUriCfgs, URI_GIFTINFO, "CodeGiftInfo", "content://com.cytanix.util.provider.tables.CodeGiftTable/CodeGiftInfo", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_GIFTINFO_ID, "CodeGiftInfo", "content://com.cytanix.util.provider.tables.CodeGiftTable/CodeGiftInfo", "appendWhere");

		return providerUriCfgs;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.CodeGiftTable", "CodeGiftInfo", URI_GIFTINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.CodeGiftTable", "CodeGiftInfo/#", URI_GIFTINFO_ID);
		return uriMatcher;
	}

	private static final int URI_GIFTINFO = 1;
	private static final int URI_GIFTINFO_ID = 2;
}
