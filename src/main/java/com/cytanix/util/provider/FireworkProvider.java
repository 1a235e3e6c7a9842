/*
 * Declares the FireworkModel table, which maps a unique numeric code to a name and a path, through
 * BaseProvider hooks. Code 1 routes the table path and code 2 routes a numeric-id path, and both
 * codes are bound to the same content URI in the config list. The create hook and the 84-to-85
 * upgrade branch issue the same CREATE statement. The drop-decision hook keeps the base behaviour.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FireworkProvider extends BaseProvider{
	private static final String TAG = "ApkProvider";

	/**
	 * These are the match codes shared by getUriMatcher and getProviderUriConfig, with 1 for the
	 * table and 2 for a single row.
	 */
	private static final int URI_FIREWORK = 1;
	private static final int URI_FIREWORK_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {

		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Firework", "FireworkModel", URI_FIREWORK);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Firework", "FireworkModel/#", URI_FIREWORK_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {

		// nCode is UNIQUE, so a second row with the same code fails on a plain insert, while
		// strNAME and strPath may be NULL.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FireworkModel" +
				" (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"nCode INTEGER  UNIQUE,"+
				"strNAME VARCHAR,"+
				"strPath VARCHAR "+
				");");

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(mapList, URI_FIREWORK, "FireworkModel", "content://com.cytanix.util.provider.tables.Firework/FireworkModel", null);
		addSubProviderUriFunConfig(mapList, URI_FIREWORK_ID, "FireworkModel", "content://com.cytanix.util.provider.tables.Firework/FireworkModel", "appendWhere");

		return mapList;
	}


	/**
	 * This override only delegates to the superclass, so the base rule for dropping on upgrade
	 * stays in force.
	 */
	@Override
	protected boolean dropTableOnUpgrade(Context context,
			SQLiteDatabase db, int oldVersion, int newVersion) {
		return super.dropTableOnUpgrade(context, db, oldVersion, newVersion);
	}


	@Override
	protected void upgradeSqlExec(Context context,
			SQLiteDatabase db, int oldVersion, int newVersion) {

		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;

		// This branch runs only for the step from 84 to 85. Its IF NOT EXISTS creates the table
		// when it is missing and leaves an existing one unchanged, so its text must match
		// createSqlExec.
		if (oldVersion == 84 && newVersion == 85) {
			db.execSQL("CREATE TABLE IF NOT EXISTS FireworkModel" +
					" (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"nCode INTEGER  UNIQUE,"+
					"strNAME VARCHAR,"+
					"strPath VARCHAR "+
					");");
		}

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
			SQLiteDatabase db) {

		// IF EXISTS makes this drop succeed on a database that never had FireworkModel.
		db.execSQL("drop table if exists FireworkModel");
	}
}
