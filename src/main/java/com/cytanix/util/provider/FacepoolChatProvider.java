/*
 * Declares the FacepoolChat table of fish-pond chat records through BaseProvider hooks. Match code
 * 1 covers the whole table and code 2 a single numeric id, and both are paired with the same table
 * and content URI in the config list. The create hook builds the schema and the drop hook removes
 * it, while the upgrade hook makes no schema change.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 鱼塘聊天记录
 *
 */
public class FacepoolChatProvider extends BaseProvider {

	private static final String TAG = "FacepoolChatProvider";

	/**
	 * Code 1 is the table route and code 2 the id route, and getProviderUriConfig must use the
	 * same pair.
	 */
	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {

		// The "#" pattern matches only a numeric segment, so FacepoolChat/7 yields 2 and any other
		// shape yields NO_MATCH.
		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacepoolChatTable", "FacepoolChat", URI_APKSERVICEINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacepoolChatTable", "FacepoolChat/#", URI_APKSERVICEINFO_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {

		// The columns match FacegiftChat up to privateRecvCode but omit its gift columns.
		// messageCode is UNIQUE, so a repeated code makes a plain insert fail, and state defaults
		// to -9 while the other integers default to 0.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FacepoolChat ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "messageCode INTEGER UNIQUE,"
				+ "senderCode INTEGER DEFAULT 0,"
				+ "session INTEGER DEFAULT 0,"
				+ "_group INTEGER DEFAULT 0,"
				+ "title VARCHAR(512) DEFAULT '',"
				+ "content VARCHAR(1024) DEFAULT '',"
				+ "date DATE DEFAULT '',"
				+ "type INTEGER DEFAULT 0,"
				+ "isSend INTEGER DEFAULT 0,"
				+ "state INTEGER DEFAULT -9,"
				+ "duration INTEGER DEFAULT 0,"
				+ "longitude INTEGER DEFAULT 0,"
				+ "latitude INTEGER DEFAULT 0,"
				+ "size INTEGER DEFAULT 0,"
				+ "msgProgress INTEGER DEFAULT 0,"
				+ "description VARCHAR(1024) DEFAULT '',"
				+ "dealtLen INTEGER DEFAULT 0,"
				+ "isRaw INTEGER DEFAULT 0,"
				+ "isAck INTEGER DEFAULT 0,"
				+ "isRoomFree INTEGER DEFAULT 0,"
				+ "privateRecvCode INTEGER DEFAULT 0,"
				+ "ackClass INTEGER DEFAULT 0,"
				+ " ackIndex INTEGER DEFAULT 0,"
				+ " reserve INTEGER DEFAULT 0,"
				+ "reserve2 VARCHAR(1024) DEFAULT ''"
				+ ");");

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO, "FacepoolChat", "content://com.cytanix.util.provider.tables.FacepoolChatTable/FacepoolChat", null);
		// The id route carries "appendWhere" and the table route passes null.
		addSubProviderUriFunConfig(mapList, URI_APKSERVICEINFO_ID, "FacepoolChat", "content://com.cytanix.util.provider.tables.FacepoolChatTable/FacepoolChat", "appendWhere");

		return mapList;
	}

	@Override
	protected void upgradeSqlExec(Context context,
								  SQLiteDatabase db, int oldVersion, int newVersion) {

		// No version pair leads to any schema change in this method.
		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
										SQLiteDatabase db) {

		// IF EXISTS makes the drop succeed even when the table is absent.
		db.execSQL("drop table if exists FacepoolChat");
	}
}
