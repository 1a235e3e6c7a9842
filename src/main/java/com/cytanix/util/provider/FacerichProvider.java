/*
 * Declares the FacerichInfo table through BaseProvider hooks. Code 1 routes the table path and
 * code 2 routes a numeric-id path, and the same codes are bound to the table name and content URI
 * in the config list. The create and drop statements manage the schema, and upgrades make no
 * change.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacerichProvider extends BaseProvider {

	public static final String TAG = "FacerichProvider";

	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		// A "#" route accepts only digits, so FacerichInfo/3 gives code 2 and FacerichInfo/x gives
		// NO_MATCH.
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacerichTable", "FacerichInfo", URI_APKSERVICEINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacerichTable", "FacerichInfo/#", URI_APKSERVICEINFO_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {
		// There are no defaults or unique keys, so omitted columns are NULL and rows with equal
		// lRoom or lCode can coexist. This is the only create statement here without a trailing
		// semicolon, and execSQL accepts a single statement either way.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FacerichInfo("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "lRoom INTEGER,"
				+ "iCapital INTEGER,"
				+ "bFlag BLOB, "
				+ "bAttrib BLOB, "
				+ "sRoles_Seal INTEGER, "
				+ "sRoles_Mark INTEGER, "
				+ "sRoles_Pool INTEGER, "
				+ "sRoles_Land INTEGER, "
				+ "sRoles_Hold INTEGER, "
				+ "sRoles_Port INTEGER, "
				+ "sRoles_Lady INTEGER, "
				+ "sRoles_Sale INTEGER, "
				+ "sRoles_Love INTEGER, "
				+ "iCake INTEGER, "
				+ "iTime_Daily INTEGER, "
				+ "iVisits_Day INTEGER, "
				+ "iVisits_Month INTEGER, "
				+ "iVisits_Year INTEGER, "
				+ "iVisits_All INTEGER, "
				+ "iBalance INTEGER, "
				+ "iSerial INTEGER, "
				+ "iHarvest INTEGER, "
				+ "iSell INTEGER, "
				+ "iTax INTEGER, "
				+ "iFish INTEGER, "
				+ "iBenefit INTEGER, "
				+ "iLove INTEGER, "
				+ "iDonation INTEGER, "
				+ "iPod INTEGER, "
				+ "iNew_Total INTEGER, "
				+ "lCode INTEGER"
				+ ")");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO, "FacerichInfo", "content://com.cytanix.util.provider.tables.FacerichTable/FacerichInfo", null);
		// Only the id route carries "appendWhere", and both routes share the same content URI.
		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO_ID, "FacerichInfo", "content://com.cytanix.util.provider.tables.FacerichTable/FacerichInfo", "appendWhere");

		return mapList;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
		int oldVersionCode, int newVersionCode) {

		// No schema change is made for any pair of version codes.
		String versionInfo = "oldVersion="+oldVersionCode+",newVersion="+newVersionCode;

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
		SQLiteDatabase db) {

		// IF EXISTS lets the drop run even if the table was never created.
		db.execSQL("drop table if exists FacerichInfo");
	}

}
