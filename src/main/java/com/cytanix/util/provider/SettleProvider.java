/*
 * Declares a single SQLite table, RecordSettle, and its two content paths for BaseProvider. The
 * create and drop hooks manage the schema. The config list and the UriMatcher share codes 1 for
 * the table and 2 for a numeric row id under the Settle authority.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结算数据库
 *
 */
public class SettleProvider extends BaseProvider{	
	
	private static final String TAG = "SettleProvider";
	
	private static final int URI_RECORDSETTLE = 1;
	private static final int URI_RECORDSETTLE_ID = 2;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// Every column except _id is INTEGER with no default, so a column left out of an insert
		// stays NULL.
		String createSQL = "CREATE TABLE IF NOT EXISTS RecordSettle ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lIndex INTEGER,"
				+ "lCode INTEGER,"
				+ "bClass INTEGER,"
				+ "bType INTEGER,"
				+ "bSub INTEGER,"
				+ "bParam INTEGER,"
				+ "iReserved INTEGER,"
				+ "lFrom INTEGER,"
				+ "lTo INTEGER,"
				+ "lPair INTEGER,"
				+ "iValue INTEGER,"
				+ "iCreateTime INTEGER" 	// 创建时间

				+ ");";
		db.execSQL(createSQL);
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Removes RecordSettle and all its rows; IF EXISTS avoids an error when the table is
		// already gone.
		db.execSQL("drop table if exists RecordSettle");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSETTLE, "RecordSettle", "content://"
				+ "com.cytanix.util.provider.tables.Settle" + "/" + "RecordSettle" , null);
		// The row-id entry is marked "appendWhere", unlike the whole-table entry, which passes
		// null.
		addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSETTLE_ID, "RecordSettle", "content://"
				+ "com.cytanix.util.provider.tables.Settle" + "/" + "RecordSettle", "appendWhere");
        return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Settle", "RecordSettle", URI_RECORDSETTLE);
        // RecordSettle/42 resolves to code 2. Any URI outside these two patterns falls through to
        // NO_MATCH.
        uriMatcher.addURI("com.cytanix.util.provider.tables.Settle", "RecordSettle/#", URI_RECORDSETTLE_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;
	}

}
