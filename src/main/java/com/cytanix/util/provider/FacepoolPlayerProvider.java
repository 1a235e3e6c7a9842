/*
 * Declares the FacepoolPlayerInfo table of fish-pond player data through BaseProvider hooks. The
 * matcher returns code 1 for the table path and code 2 for a numeric-id path, and the URI config
 * list binds both codes to the table name and its content URI. Create and drop statements manage
 * the table, and the upgrade hook alters nothing.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacepoolPlayerProvider extends BaseProvider {

	public static final String TAG = "FacepoolPlayerProvider";

	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {

		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		// The authority ends in FacepoolPlayerTable while the path and table are named
		// FacepoolPlayerInfo, and both strings must match the ones used in getProviderUriConfig.
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacepoolPlayerTable", "FacepoolPlayerInfo", URI_APKSERVICEINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacepoolPlayerTable", "FacepoolPlayerInfo/#", URI_APKSERVICEINFO_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {

		// No column has a DEFAULT or UNIQUE constraint, so omitted values are stored as NULL and
		// several rows may share the same lRoom or lCode. The BLOB columns hold raw bytes, and the
		// rest are INTEGER.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FacepoolPlayerInfo"
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "bStatus BLOB, "
				+ "bQuality BLOB, "
				+ "bWorker_1 BLOB, "
				+ "bDog_1 BLOB, "
				+ "bR1_6 BLOB, "
				+ "bBuy BLOB, "
				+ "bAuto_3 BLOB, "
				+ "bHot_1 BLOB, "
				+ "bOxygen_1 BLOB, "
				+ "bFeed_1 BLOB, "
				+ "bWater_1 BLOB, "
				+ "bMedicine_1 BLOB, "
				+ "iPrice INTEGER, "
				+ "iShare INTEGER, "
				+ "iIncome_Day INTEGER, "
				+ "iIncome_Month INTEGER, "
				+ "iIncome_Year INTEGER, "
				+ "iIncome_All INTEGER, "
				+ "iSmuggle_License INTEGER, "
				+ "iSmuggle_Count INTEGER, "
				+ "iSmuggle_Price INTEGER, "
				+ "iSmuggle_Times INTEGER, "
				+ "iDogTime INTEGER, "
				+ "iWorkerTime INTEGER, "
				+ "iDailyTime INTEGER, "
				+ "iVisits_Day INTEGER, "
				+ "iVisits_Month INTEGER, "
				+ "iVisits_Year INTEGER, "
				+ "iVisits_All INTEGER, "
				+ "iDebit INTEGER, "
				+ "iSerial INTEGER, "
				+ "iR3 INTEGER, "
				+ "iR4 INTEGER, "
				+ "lRoom INTEGER, "
				+ "lCode  INTEGER "
				+ ");");

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO, "FacepoolPlayerInfo", "content://com.cytanix.util.provider.tables.FacepoolPlayerTable/FacepoolPlayerInfo", null);
		// The single-row route passes "appendWhere", while the table route above passes null.
		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO_ID, "FacepoolPlayerInfo", "content://com.cytanix.util.provider.tables.FacepoolPlayerTable/FacepoolPlayerInfo", "appendWhere");

		return mapList;
	}

	@Override
	protected void upgradeSqlExec(Context context,
								  SQLiteDatabase db, int oldVersion, int newVersion) {

		// The method builds a version string only and performs no schema change for any version
		// pair.
		String versionInfo = "oldVersion=" + oldVersion + ";     newVersion=" + newVersion;
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
										SQLiteDatabase db) {

		// The drop is guarded by IF EXISTS, so it is harmless on a database without this table.
		db.execSQL("drop table if exists FacepoolPlayerInfo");
	}
}
