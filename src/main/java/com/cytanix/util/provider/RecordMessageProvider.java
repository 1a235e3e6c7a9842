/*
 * Serves two SQLite tables, RecordMessage and RecordMessageAsk, under one authority by supplying
 * BaseProvider's hooks. Codes 1 and 2 map the RecordMessage path and its numeric-id form to their
 * configuration entries, and codes 3 and 4 do the same for RecordMessageAsk. The id forms carry
 * "appendWhere". Both tables are created and dropped together, and the upgrade hook alters
 * neither.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordMessageProvider extends BaseProvider {

	/**
	 * All four codes share one UriMatcher, so each must stay distinct: 1 and 2 are for
	 * RecordMessage, 3 and 4 for RecordMessageAsk.
	 */
	private static final int URI_RECORD_MSG = 1;
	private static final int URI_RECORD_MSG_ID = 2;
	private static final int URI_RECORD_MSG_ASK = 3;
	private static final int URI_RECORD_MSG_ASK_ID = 4;

	private static final String TAG = "RecordMessageProvider";

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// 数据操作
		addSubProviderUriFunConfig(list, URI_RECORD_MSG, "RecordMessage", "content://com.cytanix.util.provider.tables.RecordMessageTable/RecordMessage", null);
		addSubProviderUriFunConfig(list, URI_RECORD_MSG_ID, "RecordMessage", "content://com.cytanix.util.provider.tables.RecordMessageTable/RecordMessage", "appendWhere");
		addSubProviderUriFunConfig(list, URI_RECORD_MSG_ASK, "RecordMessageAsk", "content://com.cytanix.util.provider.tables.RecordMessageTable/RecordMessageAsk", null);
		addSubProviderUriFunConfig(list, URI_RECORD_MSG_ASK_ID, "RecordMessageAsk", "content://com.cytanix.util.provider.tables.RecordMessageTable/RecordMessageAsk", "appendWhere");

		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		// UriMatcher compares whole path segments, so RecordMessageAsk/3 yields code 4 and is
		// never taken for the RecordMessage pattern, while RecordMessage/3 yields code 2.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.RecordMessageTable", "RecordMessage", URI_RECORD_MSG);
		matcher.addURI("com.cytanix.util.provider.tables.RecordMessageTable", "RecordMessage/#", URI_RECORD_MSG_ID);
		matcher.addURI("com.cytanix.util.provider.tables.RecordMessageTable", "RecordMessageAsk", URI_RECORD_MSG_ASK);
		matcher.addURI("com.cytanix.util.provider.tables.RecordMessageTable", "RecordMessageAsk/#", URI_RECORD_MSG_ASK_ID);
		return matcher;
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// IF EXISTS on each drop keeps one missing table from raising an error that would stop the
		// second drop.
		db.execSQL("drop table if exists RecordMessage");
		db.execSQL("drop table if exists RecordMessageAsk");
	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// lMessageCode is not UNIQUE and no column has a DEFAULT, so several rows may share one
		// message code and omitted columns are NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMessageCode INTEGER,lSenderCode INTEGER,lReceiverCode INTEGER,iMessageType_12 INTEGER,iSession_8 INTEGER,iPackage_7 INTEGER,iMedia_5 INTEGER,sTag INTEGER,sTagShow8_1 INTEGER,sTagSystemTxt_1 INTEGER,sTagThumb_1 INTEGER,sTagSubitTxt_1 INTEGER,sTagRelatedCode_1 INTEGER,sTagProductCode_1 INTEGER,sTagPrivateCode_1 INTEGER,sTagCrowd_1 INTEGER,sTagGroup_1 INTEGER,sTagAction_1 INTEGER,sTagMedia_2 INTEGER,sTagRaw_2 INTEGER,sTagPaper_1 INTEGER,sTagTransfer_1 INTEGER,sAttrib INTEGER,sAttribClass_6 INTEGER,sAttrib_Ring_1 INTEGER,sAttrib_Action_1 INTEGER,sAttrib_Hide_1 INTEGER,sAttrib_Ins_1 INTEGER,sAttrib_Board_1 INTEGER,sAttrib_NoTransfer_1 INTEGER,sAttrib_NoCopy_1 INTEGER,sAttrib_Permanent_1 INTEGER,sAttrib_Alarm_1 INTEGER,sAttribReserved_1 INTEGER);");
		// RecordMessageAsk also declares lMessageCode without UNIQUE, so several of its rows can
		// share one message code.
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordMessageAsk (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMessageCode INTEGER,iMessageIndex INTEGER,iStart INTEGER,iLength INTEGER,bMessageClass INTEGER,bCast INTEGER,bSection INTEGER,bStorage INTEGER);");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Formats the version pair into msg and runs no SQL, so both tables keep their columns
		// across versions.
		String msg = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}

}
