/*
 * Supplies BaseProvider with the schema and URI routes for the Collect table under the authority
 * com.cytanix.util.provider.tables.Collects. The table is created if absent, and
 * dropSqlExecOnUpgrade removes it, while upgradeSqlExec runs no SQL. A content URI ending in
 * Collect matches code 1, and one ending in Collect/<number> matches code 2. getProviderUriConfig
 * binds both codes to the Collect table and adds "appendWhere" only for code 2.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectsProvider extends BaseProvider {

	private static final String TAG = "CollectsProvider";

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// No column carries a UNIQUE constraint, so rows sharing an lMessageCode or
		// lNewMessageCode are stored side by side. SQLite does not enforce the declared
		// VARCHAR(512) lengths, so longer strings are kept as given.
		db.execSQL("CREATE TABLE IF NOT EXISTS Collect ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lNewMessageCode INTEGER," + "lMessageCode INTEGER,"
				+ "lOwnerCode INTEGER," + "iType INTEGER," + "iFlag INTEGER,"
				+ "strOwner  VARCHAR(512)," + "strDate VARCHAR(512),"
				+ "iFailed INTEGER," + "iStatus INTEGER,"
				+ "strContent VARCHAR(512)" + ");");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists Collect");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String upgradeInfo = "oldVersion=" + oldVersion + ",newVersion="
				+ newVersion;

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriCfgs = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(providerUriCfgs, URI_COLLECT,
				"Collect", "content://com.cytanix.util.provider.tables.Collects/Collect", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_COLLECT_ID,
				"Collect", "content://com.cytanix.util.provider.tables.Collects/Collect",
				"appendWhere");

		return providerUriCfgs;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Collects",
				"Collect", URI_COLLECT);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Collects",
				"Collect/#", URI_COLLECT_ID);
		return uriMatcher;
	}

	private static final int URI_COLLECT = 1;
	private static final int URI_COLLECT_ID = 2;

}
