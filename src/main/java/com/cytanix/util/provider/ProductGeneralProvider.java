/*
 * Provides one SQLite table, ProductGeneralInfo, through BaseProvider's hooks. Match codes 1 and 2
 * connect the table path and its numeric-id form in the UriMatcher to the configuration entries
 * with the same codes. The create hook defines the schema, the drop hook removes the table, and
 * the upgrade hook alters nothing.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductGeneralProvider extends BaseProvider {

	/**
	 * Code for the ProductGeneralInfo path; code 2 is for ProductGeneralInfo/#, whose entry
	 * carries "appendWhere".
	 */
	private static final int URI_ENTITYDETAILINFO = 1;
	private static final int URI_ENTITYDETAILINFO_ID = 2;

	private static final String TAG = "ProductGeneralProvider";

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 数据操作
		addSubProviderUriFunConfig(list, URI_ENTITYDETAILINFO, "ProductGeneralInfo", "content://com.cytanix.util.provider.tables.ProductGeneralTable/ProductGeneralInfo", null);
		addSubProviderUriFunConfig(list, URI_ENTITYDETAILINFO_ID, "ProductGeneralInfo", "content://com.cytanix.util.provider.tables.ProductGeneralTable/ProductGeneralInfo", "appendWhere");
		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.ProductGeneralTable", "ProductGeneralInfo", URI_ENTITYDETAILINFO);
		// ProductGeneralInfo/15 returns code 2, while a non-numeric last segment such as
		// ProductGeneralInfo/x matches neither pattern.
		matcher.addURI("com.cytanix.util.provider.tables.ProductGeneralTable", "ProductGeneralInfo/#", URI_ENTITYDETAILINFO_ID);
		return matcher;
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// IF EXISTS avoids an error when the table is absent; all stored product rows are lost.
		db.execSQL("drop table if exists ProductGeneralInfo");
	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// lCode is UNIQUE, so a second row with an lCode already stored violates the constraint.
		// No column has a DEFAULT, so omitted values are NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS ProductGeneralInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER UNIQUE,strName VARCHAR,strMode VARCHAR,strUrl VARCHAR,strDesc VARCHAR,strBarCode VARCHAR,lFactoryCode INTEGER,sClass INTEGER,sSection INTEGER,bType INTEGER,bGift INTEGER,bR2 INTEGER,bR3 INTEGER,isPoints BLOB,iReserved INTEGER,iSales_Count INTEGER,iBuyer_Count INTEGER,lPaperCode INTEGER,lTopicCode INTEGER,bIsGift INTEGER,iGiftTarget INTEGER,iGiftTarget_Women INTEGER,giftFinishArray BLOB,iGiftMax INTEGER,iGiftSerial INTEGER,iGiftGroupSerial INTEGER,sGiftGroupSize INTEGER,bGiftGroupFemale INTEGER,bGiftGroupMale INTEGER,iGiftBatch INTEGER,iGiftData INTEGER,iGiftLimitDate INTEGER,giftDeliveryArray BLOB,giftUrl VARCHAR);");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Formats the version pair into msg and runs no SQL, so ProductGeneralInfo keeps its
		// columns across versions.
		String msg = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}

}
