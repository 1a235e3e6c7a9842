/*
 * Supplies its base provider with five SQLite tables under one authority: server addresses,
 * per-type last times, app instance state, a silent-time window, and per-type last times with
 * extra fields. The create, drop and upgrade hooks cover the same five tables. The matcher gives
 * each table a path code and an id code, and the URI configuration maps each code back to its
 * table. The only versioned step is adding LastTimeMore when moving from version 64 to 65.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.util.provider.tables.BaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseInfoProvider extends BaseProvider {
	
	private static final String TAG = "BaseInfoProvider";
	
	/**
	 * Codes come in pairs: the odd code is a bare table path, and the even code is that path plus
	 * a numeric id.
	 */
	private static final int URI_SERVERINFO = 1;
	private static final int URI_SERVERINFO_ID = 2;
	
	private static final int URI_LASTTIME = 3;
	private static final int URI_LASTTIME_ID = 4;
	
	private static final int URI_APPINSTANCESTATE = 5;
	private static final int URI_APPINSTANCESTATE_ID = 6;
	
	private static final int URI_SILENTTIME = 7;
	private static final int URI_SILENTTIME_ID = 8;
	
	private static final int URI_LASTTIMEMORE = 9;
	private static final int URI_LASTTIMEMORE_ID = 10;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// ServerInfo holds four address slots, suffixed 0 to 3, each with ip, port, portHB and
		// portWeb columns; serverNO is UNIQUE, so a second row with the same number is rejected.
		db.execSQL("CREATE TABLE IF NOT EXISTS ServerInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+",serverNO INTEGER UNIQUE"
				+",ip_0 INTEGER"
				+",port_0 INTEGER"
				+",portHB_0 INTEGER"
				+",portWeb_0 INTEGER"
				+",ip_1 INTEGER"
				+",port_1 INTEGER"
				+",portHB_1 INTEGER"
				+",portWeb_1 INTEGER"
				+",ip_2 INTEGER"
				+",port_2 INTEGER"
				+",portHB_2 INTEGER"
				+",portWeb_2 INTEGER"		
				+",ip_3 INTEGER"
				+",port_3 INTEGER"
				+",portHB_3 INTEGER"
				+",portWeb_3 INTEGER"
				+",netaCode INTEGER"
				+",netaTime INTEGER"
				+",netaIns INTEGER"
				+");");
		
		// Because type is UNIQUE, LastTime keeps at most one row per type.
		db.execSQL("CREATE TABLE IF NOT EXISTS LastTime (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+",type INTEGER UNIQUE"
				+",lastTime INTEGER"
				+");");
		
		// The AppInstanceState statement comes from BaseInfo.AppInstanceState.CREATE_TABLE, while
		// the drop hook removes the table by the literal name AppInstanceState, so the two names
		// must stay in step.
		db.execSQL(BaseInfo.AppInstanceState.CREATE_TABLE);
		
		// SilentTime stores a window as separate hour and minute columns for its start and its
		// end, plus an enable column and a reserve column.
		db.execSQL("CREATE TABLE IF NOT EXISTS SilentTime (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+",enable INTEGER"
				+",from_hours INTEGER"
				+",from_mins INTEGER"
				+",to_hours INTEGER"
				+",to_mins INTEGER"
				+",reserve INTEGER"
				+");");
		
		// LastTimeMore repeats the LastTime shape with two added columns, and its type is also
		// UNIQUE; the same statement appears again in the upgrade hook.
		db.execSQL("CREATE TABLE IF NOT EXISTS LastTimeMore (_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+",type INTEGER UNIQUE"
				+",lastTime INTEGER"
				+",lastTimeAdd INTEGER"
				+",lastTimeAddStr VARCHAR"
				+");");
	}
	
	/**
	 * Drops all five tables created above; IF EXISTS lets it run even when some of them were never
	 * made.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists ServerInfo");
		db.execSQL("drop table if exists LastTime");
		db.execSQL("drop table if exists AppInstanceState");
		db.execSQL("drop table if exists SilentTime");
		db.execSQL("drop table if exists LastTimeMore");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String str = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		
		// Runs only for the exact step from 64 to 65; any other pair, such as 63 to 65, adds
		// nothing here, and IF NOT EXISTS keeps a repeat run from failing.
		if (oldVersion == 64 && newVersion == 65) {
			db.execSQL("CREATE TABLE IF NOT EXISTS LastTimeMore (_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+",type INTEGER UNIQUE"
					+",lastTime INTEGER"
					+",lastTimeAdd INTEGER"
					+",lastTimeAddStr VARCHAR"
					+");");
		}
	}

	/**
	 * Each table gets a bare path entry and a path/# entry under the same authority; # matches one
	 * numeric segment.
	 */
	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "ServerInfo", URI_SERVERINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "ServerInfo/#", URI_SERVERINFO_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "LastTime", URI_LASTTIME);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "LastTime/#", URI_LASTTIME_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "AppInstanceState", URI_APPINSTANCESTATE);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "AppInstanceState/#", URI_APPINSTANCESTATE_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "SilentTime", URI_SILENTTIME);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "SilentTime/#", URI_SILENTTIME_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "LastTimeMore", URI_LASTTIMEMORE);
		uriMatcher.addURI("com.cytanix.util.provider.tables.BaseInfo", "LastTimeMore/#", URI_LASTTIMEMORE_ID);
		return uriMatcher;
	}

	/**
	 * Each table appears twice with the same content URI: the id code carries appendWhere and the
	 * table code passes null. Each entry here pairs with a code registered in getUriMatcher and a
	 * table made in createSqlExec.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		addSubProviderUriFunConfig(list, URI_SERVERINFO, "ServerInfo",
				"content://com.cytanix.util.provider.tables.BaseInfo/ServerInfo", null);
		addSubProviderUriFunConfig(list, URI_SERVERINFO_ID, "ServerInfo",
				"content://com.cytanix.util.provider.tables.BaseInfo/ServerInfo", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_LASTTIME, "LastTime",
				"content://com.cytanix.util.provider.tables.BaseInfo/LastTime", null);
		addSubProviderUriFunConfig(list, URI_LASTTIME_ID, "LastTime",
				"content://com.cytanix.util.provider.tables.BaseInfo/LastTime", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_APPINSTANCESTATE, "AppInstanceState",
				"content://com.cytanix.util.provider.tables.BaseInfo/AppInstanceState", null);
		addSubProviderUriFunConfig(list, URI_APPINSTANCESTATE_ID, "AppInstanceState",
				"content://com.cytanix.util.provider.tables.BaseInfo/AppInstanceState", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_SILENTTIME, "SilentTime",
				"content://com.cytanix.util.provider.tables.BaseInfo/SilentTime", null);
		addSubProviderUriFunConfig(list, URI_SILENTTIME_ID, "SilentTime",
				"content://com.cytanix.util.provider.tables.BaseInfo/SilentTime", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_LASTTIMEMORE, "LastTimeMore",
				"content://com.cytanix.util.provider.tables.BaseInfo/LastTimeMore", null);
		addSubProviderUriFunConfig(list, URI_LASTTIMEMORE_ID, "LastTimeMore",
				"content://com.cytanix.util.provider.tables.BaseInfo/LastTimeMore", "appendWhere");
		return list;
	}

}
