/*
 * Defines four chat and paper tables in one database for BaseProvider and routes content URIs
 * under the Paper authority to them. createSqlExec builds PaperChat, YubaoMessage,
 * RecordMessageArticle and RecordPaperInfo, and dropSqlExecOnUpgrade removes the same four.
 * getUriMatcher turns a URI into an integer code, and getProviderUriConfig pairs each code with a
 * table name and URI, so a table is reached through the codes both methods list.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaperProvider extends BaseProvider {

	private static final String TAG = "PaperProvider";
	
	/**
	 * Codes come in pairs: the odd value is a table's collection URI and the next even value its
	 * Table/# row URI, for example 9 and 10 for RecordMessageArticle.
	 */
	private static final int URI_PAPERCHAT = 1;
	private static final int URI_PAPERCHAT_ID = 2;

	private static final int URI_PAPERAUDIENCE = 3;
	private static final int URI_PAPERAUDIENCE_ID = 4;

	private static final int URI_YUBAOMESSAGE = 5;
	private static final int URI_YUBAOMESSAGE_ID = 6;

	private static final int URI_PAPERDETAIL = 7;
	private static final int URI_PAPERDETAIL_ID = 8;

	private static final int URI_RECORDMESSAGEARTICLE = 9;
	private static final int URI_RECORDMESSAGEARTICLE_ID = 10;

	private static final int URI_RECORDPAPERINFO = 11;
	private static final int URI_RECORDPAPERINFO_ID = 12;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// state defaults to -9 and the size, position and progress columns to 0, so rows inserted
		// without them still hold numbers; _group carries an underscore because GROUP is an SQL
		// keyword.
		db.execSQL("CREATE TABLE IF NOT EXISTS PaperChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageCode INTEGER," +
				"type INTEGER,isSend INTEGER,reserve INTEGER,reserve2 VARCHAR,state INTEGER DEFAULT -9,receiverCode INTEGER," +
				"senderCode INTEGER,_group INTEGER,session INTEGER,title VARCHAR,content VARCHAR,date VARCHAR," +
				"chatType INTEGER,description VARCHAR DEFAULT '',size INTEGER DEFAULT 0,duration INTEGER DEFAULT 0," +
				"longitude INTEGER DEFAULT 0,latitude INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0," +
				"dealtLen INTEGER DEFAULT 0,isRaw INTEGER DEFAULT 0," + "isPaper INTEGER );");
		// lSenderCode is UNIQUE, so the table keeps at most one row per sender, and a plain second
		// insert with the same sender fails.
		db.execSQL("CREATE TABLE IF NOT EXISTS YubaoMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT,lSenderCode INTEGER UNIQUE," +
				"lMessageCode INTEGER,strDate DATE,strTitle VARCHAR,strContent VARCHAR,iFan INTEGER," +
				"iList INTEGER,iType INTEGER,session INTEGER,_group INTEGER,chatType INTEGER,iWaitRead INTEGER" +
				");");
		//小报
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordMessageArticle (_id INTEGER PRIMARY KEY AUTOINCREMENT,lMessageCode INTEGER," +
				"lPrevCode INTEGER,lPaperCode INTEGER,lPaperGiftCode INTEGER DEFAULT 0,iMessageInx INTEGER,iMessageCast INTEGER,iMessageDate INTEGER," +
				"iMessageHead INTEGER,iPaperStyle INTEGER,iPrevIndex INTEGER,iReserved INTEGER,iPaperType INTEGER,iPaperTrans INTEGER," +
				"lCoverMessageCode INTEGER,iPaperIndex INTEGER,strPaperTitle VARCHAR,strPaperDesc VARCHAR,strCreateTime VARCHAR," +
				"strCollectDate VARCHAR,strPaperUrl VARCHAR);");
		//订阅报纸列表
		db.execSQL("CREATE TABLE IF NOT EXISTS RecordPaperInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER," +
				"bMenu INTEGER,bOrg INTEGER,lCreator INTEGER,lEntity INTEGER,strName VARCHAR,strSign VARCHAR,strDesc VARCHAR," +
				"iPrice INTEGER,iItemPrice INTEGER,iFans INTEGER,iFollow INTEGER,lBelong INTEGER,lCollectTime INTEGER,lTopTime INTEGER," +
				"iSearch INTEGER,bFlag INTEGER,bReserved2 INTEGER,sR INTEGER,iLastTime INTEGER);");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops all four tables, so every stored chat, message, article and paper row is lost on
		// this path.
		db.execSQL("drop table if exists PaperChat");
		db.execSQL("drop table if exists YubaoMessage");
		db.execSQL("drop table if exists RecordMessageArticle");
		db.execSQL("drop table if exists RecordPaperInfo");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs no SQL for any version pair.
		String info = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> subUriList = new ArrayList<Map<String, String>>();
		// The collection entry passes null and the row entry "appendWhere", with the same URI
		// string for both; the code is what tells them apart.
		addSubProviderUriFunConfig(subUriList, URI_PAPERCHAT, "PaperChat", "content://com.cytanix.util.provider.tables.Paper/PaperChat", null);
		addSubProviderUriFunConfig(subUriList, URI_PAPERCHAT_ID, "PaperChat", "content://com.cytanix.util.provider.tables.Paper/PaperChat", "appendWhere");
		addSubProviderUriFunConfig(subUriList, URI_YUBAOMESSAGE, "YubaoMessage", "content://com.cytanix.util.provider.tables.Paper/YubaoMessage", null);
		addSubProviderUriFunConfig(subUriList, URI_YUBAOMESSAGE_ID, "YubaoMessage", "content://com.cytanix.util.provider.tables.Paper/YubaoMessage", "appendWhere");

		addSubProviderUriFunConfig(subUriList, URI_RECORDMESSAGEARTICLE, "RecordMessageArticle", "content://com.cytanix.util.provider.tables.Paper/RecordMessageArticle", null);
		addSubProviderUriFunConfig(subUriList, URI_RECORDMESSAGEARTICLE_ID, "RecordMessageArticle", "content://com.cytanix.util.provider.tables.Paper/RecordMessageArticle",
				"appendWhere");
		addSubProviderUriFunConfig(subUriList, URI_RECORDPAPERINFO, "RecordPaperInfo", "content://com.cytanix.util.provider.tables.Paper/RecordPaperInfo", null);
		addSubProviderUriFunConfig(subUriList, URI_RECORDPAPERINFO_ID, "RecordPaperInfo", "content://com.cytanix.util.provider.tables.Paper/RecordPaperInfo", "appendWhere");

		return subUriList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Entries use the authority from the content URIs above; PaperChat/15 matches code 2,
		// while a path with a non-numeric tail matches nothing.
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "PaperChat", URI_PAPERCHAT);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "PaperChat/#", URI_PAPERCHAT_ID);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "YubaoMessage", URI_YUBAOMESSAGE);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "YubaoMessage/#", URI_YUBAOMESSAGE_ID);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "PaperDetail", URI_PAPERDETAIL);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "PaperDetail/#", URI_PAPERDETAIL_ID);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "RecordMessageArticle", URI_RECORDMESSAGEARTICLE);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "RecordMessageArticle/#", URI_RECORDMESSAGEARTICLE_ID);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "RecordPaperInfo", URI_RECORDPAPERINFO);
		matcher.addURI("com.cytanix.util.provider.tables.Paper", "RecordPaperInfo/#", URI_RECORDPAPERINFO_ID);
		return matcher;
	}
}
