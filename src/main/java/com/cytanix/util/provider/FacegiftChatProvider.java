/*
 * Defines the FacegiftChat table, which holds gift-sending chat records, through the hooks of
 * BaseProvider. The URI matcher maps the table path to code 1 and the numeric-id path to code 2.
 * The URI config list ties those same codes to the table name and its content URI. The create,
 * upgrade and drop hooks maintain the schema. The authority and path strings are repeated in
 * getUriMatcher and getProviderUriConfig, so they must stay identical in both.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 送花聊天记录（成长国）
 *
 */
public class FacegiftChatProvider extends BaseProvider {

	private static final String TAG = "FacegiftChatProvider";

	/**
	 * These are the match codes the UriMatcher returns. Each code must equal the one passed for
	 * the same route in getProviderUriConfig.
	 */
	private static final int URI_PERSON_CHAT = 1;
	private static final int URI_PERSON_CHAT_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {

		// A URI that fits no route yields NO_MATCH. The "#" route accepts only a numeric last
		// segment, so FacegiftChat/12 gives code 2 while FacegiftChat/abc gives NO_MATCH.
		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacegiftChatTable", "FacegiftChat", URI_PERSON_CHAT);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FacegiftChatTable", "FacegiftChat/#", URI_PERSON_CHAT_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {

		// messageCode is UNIQUE, so a plain insert repeating an existing code fails. Defaults are
		// not uniform: state starts at -9, answer and level at -1, and the BLOB columns, which
		// have no default, are NULL when omitted.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FacegiftChat ("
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
				+ "reserve INTEGER DEFAULT 0,"
				+ "reserve2 VARCHAR(1024) DEFAULT '',"
				+ "petName VARCHAR DEFAULT  '',"
				+ "iTarget INTEGER DEFAULT 0 ,"
				+ "friendGive INTEGER DEFAULT 0 ,"
				+ "selfGive INTEGER DEFAULT 0 ,"
				+ "petHeadDrableId INTEGER DEFAULT 0 ,"
				+ "FriendArray BLOB ,"
				+ "giveNumArray BLOB ,"
				+ "lGiftCode INTEGER DEFAULT 0 ,"
				+ "feedState INTEGER DEFAULT 0 ,"
				+ "robCode INTEGER DEFAULT 0 ,"
				+ "robName VARCHAR DEFAULT  '' ,"
				+ "bAction INTEGER DEFAULT 0 ,"
				+ "iTime INTEGER DEFAULT 0 ,"
				+ "linkCode INTEGER DEFAULT 0 ,"
				+ "linkName VARCHAR DEFAULT  '' ,"
				+ "answer INTEGER DEFAULT -1 ,"
				+ "ackClass INTEGER DEFAULT 0,"
				+ " ackIndex INTEGER DEFAULT 0,"
				+ " dataArray BLOB,"
				+ " level INTEGER DEFAULT -1"
				+ ");");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(mapList, URI_PERSON_CHAT, "FacegiftChat", "content://com.cytanix.util.provider.tables.FacegiftChatTable/FacegiftChat", null);
		// The id route reuses the collection URI but adds "appendWhere", while the collection
		// route passes null.
		addSubProviderUriFunConfig(mapList, URI_PERSON_CHAT_ID, "FacegiftChat", "content://com.cytanix.util.provider.tables.FacegiftChatTable/FacegiftChat", "appendWhere");

		return mapList;
	}

	@Override
	protected void upgradeSqlExec(Context context,
								  SQLiteDatabase db, int oldVersion, int newVersion) {

		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;

		// This branch runs only for the exact step from 66 to 67 and adds the level column that
		// createSqlExec already declares for fresh tables. Any other version pair changes nothing
		// here.
		if (oldVersion == 66 && newVersion == 67) {
			db.execSQL("alter table FacegiftChat add level INTERGE DEFAULT -1 ");
		}

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context,
										SQLiteDatabase db) {
		// IF EXISTS keeps the drop from failing when the table was never created.
		db.execSQL("drop table if exists FacegiftChat");
	}
}
