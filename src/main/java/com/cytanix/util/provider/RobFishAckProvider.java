/*
 * Defines the schema and URI routing of the RobFishAck table for BaseProvider. The create and drop
 * hooks manage the table. The config list and the UriMatcher map the table path to code 1 and its
 * numeric row-id path to code 2, under the RobFishAckTable authority.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RobFishAckProvider extends BaseProvider{

	private static final String TAG = "RobFishAckProvider";
	
	private static final int URI_ROBFISHACK = 1;
	private static final int URI_ROBFISHACK_ID = 2;

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// lMessageCode and lEntityCode are declared VARCHAR, which gives them TEXT affinity in
		// SQLite. Values in them compare as text, not as numbers.
		String createSQL = "CREATE TABLE IF NOT EXISTS RobFishAck (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"lMessageCode VARCHAR," +		// 消息code
				"iSW INTEGER," +
				"iFish INTEGER," +
				"iPackage_7 INTEGER," +
                "iSub_5 INTEGER," +
                "lEntityCode VARCHAR," +
				"iTime INTEGER" +						// 创建时间
				");";
		db.execSQL(createSQL);
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops the only table this provider owns; IF EXISTS makes it a no-op when the table is
		// missing.
		db.execSQL("drop table if exists RobFishAck");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_ROBFISHACK, "RobFishAck", "content://"
        		+ "com.cytanix.util.provider.tables.RobFishAckTable" + "/" + "RobFishAck" , null);
        // The row-id entry is marked "appendWhere" and the whole-table entry null. Both entries
        // carry the same content URI.
        addSubProviderUriFunConfig(providerUriConfigList, URI_ROBFISHACK_ID, "RobFishAck", "content://"
        		+ "com.cytanix.util.provider.tables.RobFishAckTable" + "/" + "RobFishAck", "appendWhere");
        return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.RobFishAckTable", "RobFishAck", URI_ROBFISHACK);
        // RobFishAck/5 resolves to URI_ROBFISHACK_ID. A non-numeric last segment matches neither
        // pattern.
        uriMatcher.addURI("com.cytanix.util.provider.tables.RobFishAckTable", "RobFishAck/#", URI_ROBFISHACK_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;
	}

}
