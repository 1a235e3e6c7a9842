/*
 * Declares the schema and URI routing for two SQLite tables, FaceLocal and FaceLocalPathMap, as a
 * BaseProvider subclass. createSqlExec builds both tables and dropSqlExecOnUpgrade removes both.
 * getProviderUriConfig and getUriMatcher pair the same four codes with the same tables and
 * authority, so a code added to one and not the other leaves the two out of step.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地化sdcard卡表
 */
public class FaceLocalInfoProvider extends BaseProvider {
	
	@SuppressWarnings("unused")
	private static final String TAG = "FaceLocalInfoProvider";

	/**
	 * Codes 1 and 3 address a whole table, and 2 and 4 address the "/#" form with a numeric row
	 * id; only 2 and 4 are passed with the "appendWhere" marker.
	 */
	private static final int URI_FACE_LOCAL = 1;
	private static final int URI_FACE_LOCAL_ID = 2;

	private static final int URI_FACE_LOCAL_PATH_MAP = 3;
	private static final int URI_FACE_LOCAL_PATH_MAP_ID = 4;

	@Override
	protected void createSqlExec(Context content, SQLiteDatabase db) {
		StringBuffer BaseSql = new StringBuffer();
		BaseSql.append("CREATE TABLE IF NOT EXISTS "+"FaceLocal");
		BaseSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// UNIQUE on NO makes SQLite reject a second row with the same NO, though several rows
		// whose NO is NULL are still allowed.
		BaseSql.append("NO INTEGER UNIQUE,");
		BaseSql.append("name VARCHAR(512) DEFAULT '',");
		BaseSql.append("type INTEGER DEFAULT 0,");
		// Columns added here reach only newly created databases, because upgradeSqlExec below
		// issues no ALTER for this table.
		BaseSql.append("inner INTEGER DEFAULT 0,");//资源所在位置 0：未下载  1：在sdcard上 2：在内部
		BaseSql.append("paid INTEGER DEFAULT 0,");//是否已收费
		BaseSql.append("download INTEGER DEFAULT 0,");//下载进度
		BaseSql.append("zip VARCHAR(1024),");//zip路径
		BaseSql.append("unzip VARCHAR(1024),");//解压路径
		BaseSql.append("level INTEGER DEFAULT 0,");
		BaseSql.append("reserve INTEGER");
		BaseSql.append(");");

		db.execSQL(BaseSql.toString());

		//非表情对象的路径映射表（活跃不确定的资源都在这里）
		BaseSql = new StringBuffer();
		BaseSql.append("CREATE TABLE IF NOT EXISTS "+"FaceLocalPathMap");
		BaseSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// Unlike FaceLocal, NO is not unique here, so one NO can map to many path rows, for
		// example one per type.
		BaseSql.append("NO INTEGER,");
		BaseSql.append("type INTEGER,");//对象类型
		BaseSql.append("level INTEGER,");
		BaseSql.append("name VARCHAR(512),");//临时名字 类似:传统0 雪花1 ....(对应给出一个名字是为了方便查看)
		BaseSql.append("mean VARCHAR(512),");//字段代表特殊对象：传入类型    对象  类型：传入值
		BaseSql.append("path VARCHAR(1024),");//路径
		BaseSql.append("reserve INTEGER");
		BaseSql.append(");");

		db.execSQL(BaseSql.toString());
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context content, SQLiteDatabase db) {
		// Both drops use "if exists", so this runs without error even when a table was never
		// created.
		db.execSQL("drop table if exists FaceLocal");
		db.execSQL("drop table if exists FaceLocalPathMap");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> types = new ArrayList<Map<String, String>>();

		// The ID entry reuses the same table and base URI as the whole-table entry, and only the
		// fifth argument tells the two apart.
		addSubProviderUriFunConfig(types, URI_FACE_LOCAL, "FaceLocal", "content://com.cytanix.util.provider.tables.FaceLocalInfo/FaceLocal", null);
		addSubProviderUriFunConfig(types, URI_FACE_LOCAL_ID, "FaceLocal", "content://com.cytanix.util.provider.tables.FaceLocalInfo/FaceLocal", "appendWhere");

		addSubProviderUriFunConfig(types, URI_FACE_LOCAL_PATH_MAP, "FaceLocalPathMap", "content://com.cytanix.util.provider.tables.FaceLocalInfo/FaceLocalPathMap", null);
		addSubProviderUriFunConfig(types, URI_FACE_LOCAL_PATH_MAP_ID, "FaceLocalPathMap", "content://com.cytanix.util.provider.tables.FaceLocalInfo/FaceLocalPathMap", "appendWhere");
		return types;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// The authority here must equal the one inside the content URIs above, otherwise
		// UriMatcher returns NO_MATCH for those URIs.
		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceLocalInfo", "FaceLocal", URI_FACE_LOCAL);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceLocalInfo", "FaceLocal/#", URI_FACE_LOCAL_ID);

		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceLocalInfo", "FaceLocalPathMap", URI_FACE_LOCAL_PATH_MAP);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceLocalInfo", "FaceLocalPathMap/#", URI_FACE_LOCAL_PATH_MAP_ID);

		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context content, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;
	}
}
