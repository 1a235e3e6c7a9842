/*
 * Supplies its base provider with the pieces for one SQLite table of package and service entries:
 * the create and drop statements, the URI matcher codes and the URI-to-table configuration. On
 * upgrade, it first runs the configuration checks of FaceProvider and MyFishNameDefaultCfgProvider
 * and then returns the base class's answer on whether to drop tables.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApkProvider extends BaseProvider {

	private static final String TAG = "ApkProvider";
	
	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// IF NOT EXISTS lets this statement run against a database that already has the table
		// without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS ApkServiceInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+",iPackage INTEGER  "
				+",strPackage VARCHAR"
				+",strService VARCHAR"
				+",iType INTEGER"
				+",strActivity VARCHAR"
				+",strYuban VARCHAR );");
	}
	
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists ApkServiceInfo");
	}
	
	/**
	 * Both checks run on every call, before the base decision, whatever the old and new versions
	 * are.
	 */
	@Override
	protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		FaceProvider.checkFaceConfig(context);
		MyFishNameDefaultCfgProvider.checkFaceConfig(context);
		
		return super.dropTableOnUpgrade(context, db, oldVersion, newVersion);
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String str = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}

	/**
	 * Code 1 matches the bare table path; code 2 matches the table path followed by one numeric
	 * segment, which is what the # wildcard of UriMatcher accepts.
	 */
	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.ApkService", "ApkServiceInfo", URI_APKSERVICEINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.ApkService", "ApkServiceInfo/#", URI_APKSERVICEINFO_ID);
		return uriMatcher;
	}

	/**
	 * Both codes point to the same table and content URI; only the id entry carries appendWhere,
	 * while the table entry passes null.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		addSubProviderUriFunConfig(list, URI_APKSERVICEINFO, "ApkServiceInfo",
				"content://com.cytanix.util.provider.tables.ApkService/ApkServiceInfo", null);
		addSubProviderUriFunConfig(list, URI_APKSERVICEINFO_ID, "ApkServiceInfo",
				"content://com.cytanix.util.provider.tables.ApkService/ApkServiceInfo", "appendWhere");
		return list;
	}
	
}
