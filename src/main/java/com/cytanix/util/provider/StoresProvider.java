/*
 * Owns three SQLite tables under the Stores authority: RecordStore, HaochangDir and ApNeighbor.
 * Two triggers tie RecordStore to HaochangDir, so that each HaochangDir row's count tracks the
 * number of RecordStore rows of its type. Each table has a table-path code and a row-id code, and
 * getProviderUriConfig and getUriMatcher must use the same ones. dropSqlExecOnUpgrade removes all
 * three tables.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Database Process Class
 *
 */
public class StoresProvider extends BaseProvider{	
	
	private static final String TAG = "StoresProvider";
	
	private static final int URI_RECORDSTORE = 1;
	private static final int URI_RECORDSTORE_ID = 2;
	/**
	 * Codes 3 and 4 address HaochangDir and its rows.
	 */
	private static final int URI_HAOCHANG_DIR = 3;
	private static final int URI_HAOCHANG_DIR_ID = 4;
	/**
	 * Codes 5 and 6 address ApNeighbor and its rows. All six codes are distinct within this
	 * provider.
	 */
	private static final int URI_APNEIGHBOR = 5;
	private static final int URI_APNEIGHBOR_ID = 6;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// bType on RecordStore is the value the triggers below compare against HaochangDir.type.
		String createSQL = "CREATE TABLE IF NOT EXISTS RecordStore ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER,"		
				
				+ "bFlag INTEGER,"
				+ "sAttrib INTEGER,"
				+ "bVip INTEGER,"
				+ "bR INTEGER,"
				
				+ "iSales INTEGER,"
				+ "iFish INTEGER,"
				+ "iPurchase INTEGER,"
				
				+ "iLast INTEGER,"
				+ "iCreateTime INTEGER,"
				
				+ "bType INTEGER"
				
				+ ");";
		db.execSQL(createSQL);
		
		// count starts at 0 and is changed only by the two triggers, not by this provider's own
		// code.
		createSQL = "CREATE TABLE IF NOT EXISTS HaochangDir ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "icon_res INTEGER,"
				+ "name VARCHAR(128),"
				+ "type INTEGER,"
				+ "count INTEGER DEFAULT 0,"
				+ "reserver  VARCHAR(128) DEFAULT ''"
				+ ");";
		db.execSQL(createSQL);
		
		// 实例数增加触发器
		createSQL = "CREATE TRIGGER IF NOT EXISTS trigger_haochang_insert AFTER INSERT ON RecordStore " +
				" BEGIN " +
				" UPDATE HaochangDir SET count = count+1 WHERE type= NEW.bType ; " +
				"END;";
		// A trigger's ON table must already exist, so this must run after RecordStore is created.
		// Inserting a RecordStore row with bType 3 adds 1 to count on every HaochangDir row whose
		// type is 3; if no such row exists, nothing changes.
		db.execSQL(createSQL);
		
		// 实例数减少触发器
		createSQL = "CREATE TRIGGER IF NOT EXISTS trigger_haochang_del AFTER DELETE ON RecordStore " +
				" BEGIN " +
				" UPDATE HaochangDir SET count = count-1 WHERE type= OLD.bType ; " +
				"END;";
		// Deleting a RecordStore row with bType 3 subtracts 1 from every HaochangDir row of type
		// 3. No UPDATE trigger exists, so changing bType on an existing row leaves the counts as
		// they were.
		db.execSQL(createSQL);
		
		createSQL = "CREATE TABLE IF NOT EXISTS ApNeighbor ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER UNIQUE," 
				+ "bType INTEGER,"
				+ "strName VARCHAR"
				+ ");";
		// lCode is UNIQUE, so inserting a second row with an lCode already present fails with a
		// constraint error under SQLite's default conflict handling.
		db.execSQL(createSQL);
		
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Dropping RecordStore also removes the triggers defined on it, so the create step must
		// recreate them along with the tables.
		db.execSQL("drop table if exists RecordStore");
		db.execSQL("drop table if exists HaochangDir");
		db.execSQL("drop table if exists ApNeighbor");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSTORE, "RecordStore", "content://" + "com.cytanix.util.provider.tables.Stores" + "/"
                + "RecordStore" , null);
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSTORE_ID, "RecordStore", "content://" + "com.cytanix.util.provider.tables.Stores" + "/"
                + "RecordStore", "appendWhere");
        addSubProviderUriFunConfig(providerUriConfigList, URI_HAOCHANG_DIR, "HaochangDir", "content://"
                + "com.cytanix.util.provider.tables.Stores" + "/" + "HaochangDir", null);
        addSubProviderUriFunConfig(providerUriConfigList, URI_HAOCHANG_DIR_ID, "HaochangDir", "content://"
                + "com.cytanix.util.provider.tables.Stores" + "/" + "HaochangDir", "appendWhere");
		addSubProviderUriFunConfig(providerUriConfigList, URI_APNEIGHBOR, "ApNeighbor", "content://"
				+ "com.cytanix.util.provider.tables.Stores" + "/" + "ApNeighbor", null);
		addSubProviderUriFunConfig(providerUriConfigList, URI_APNEIGHBOR_ID, "ApNeighbor", "content://"
				+ "com.cytanix.util.provider.tables.Stores" + "/" + "ApNeighbor", "appendWhere");
		return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "RecordStore", URI_RECORDSTORE);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "RecordStore/#", URI_RECORDSTORE_ID);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "HaochangDir", URI_HAOCHANG_DIR);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "HaochangDir/#", URI_HAOCHANG_DIR_ID);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "ApNeighbor", URI_APNEIGHBOR);
        // Each table's # pattern accepts only numeric ids; for example, ApNeighbor/8 resolves to
        // code 6.
        uriMatcher.addURI("com.cytanix.util.provider.tables.Stores", "ApNeighbor/#", URI_APNEIGHBOR_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;
	}

}
