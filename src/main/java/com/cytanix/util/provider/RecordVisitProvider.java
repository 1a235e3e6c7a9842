/*
 * Supplies BaseProvider with everything it needs for one SQLite table, RecordVisitInfo, through
 * its overridden hooks. createSqlExec builds the table and dropSqlExecOnUpgrade removes it.
 * getProviderUriConfig and getUriMatcher register the same two paths under one authority with the
 * same match codes: code 1 for the whole table and code 2 for a single row.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordVisitProvider extends BaseProvider {

	public static final String TAG = "RecordVisitProvider";
    
	/**
	 * table接口的uri匹配标识
	 */
    private static final int URI_APKSERVICEINFO = 1;
    /**
     * Match code for a path ending in a numeric row id, such as RecordVisitInfo/7. The config list
     * and the UriMatcher must both use this same code for that path.
     */
    private static final int URI_APKSERVICEINFO_ID = 2;
    
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// IF NOT EXISTS makes this a no-op on an installed database, so a column added to this
		// string never reaches an existing table unless upgradeSqlExec alters it.
		String sqlSB = "CREATE TABLE IF NOT EXISTS " + "RecordVisitInfo " + " ( "
				+ "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "lCode INTEGER, "
				+ "bExt_1  BLOB, "
				+ "bClass_5  BLOB,"
				+ "bType  BLOB, "
				+ "sData  INTEGER,"
				+ "iTime  INTEGER"
				+ ");";
		db.execSQL(sqlSB);
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// IF EXISTS keeps this from failing when the table is absent. Every stored row is lost.
		db.execSQL("drop table if exists " + "RecordVisitInfo");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        // table接口的添加
        addSubProviderUriFunConfig(providerUriConfigList, URI_APKSERVICEINFO, "RecordVisitInfo", "content://"
        		+ "com.cytanix.facepool.provider.tables.RecordVisitTable" + "/" + "RecordVisitInfo" , null);
        // The row-id entry passes "appendWhere" where the table entry passes null. Both entries
        // list the same base content URI.
        addSubProviderUriFunConfig(providerUriConfigList, URI_APKSERVICEINFO_ID, "RecordVisitInfo", "content://"
        		+ "com.cytanix.facepool.provider.tables.RecordVisitTable" + "/" + "RecordVisitInfo", "appendWhere");
		return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.facepool.provider.tables.RecordVisitTable", "RecordVisitInfo", URI_APKSERVICEINFO); // table接口的添加
        // The # wildcard matches only a numeric segment. RecordVisitInfo/12 gives code 2, while
        // RecordVisitInfo/abc matches nothing and yields NO_MATCH.
        uriMatcher.addURI("com.cytanix.facepool.provider.tables.RecordVisitTable", "RecordVisitInfo/#", URI_APKSERVICEINFO_ID); // table接口的添加
        return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + ";" + "     newVersion=" + newVersion;
	}
}
