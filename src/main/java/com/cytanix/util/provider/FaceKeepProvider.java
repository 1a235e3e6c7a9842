/*
 * Defines the single FaceKeep table and exposes it through a collection URI and a numeric "/#" row
 * URI under the FaceKeepTable authority. getUriMatcher and getProviderUriConfig key the same two
 * codes. createSqlExec builds the table with its full column list and dropSqlExecOnUpgrade removes
 * it. upgradeSqlExec adds eleven columns for the step from 66 to 67.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceKeepProvider extends BaseProvider {
	
	private static final String TAG = "FaceKeepProvider";
	
	/**
	 * Code 1 is the collection path and 2 its "/#" row path; they are the only codes this matcher
	 * returns besides NO_MATCH.
	 */
	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;
	
	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.FaceKeepTable", "FaceKeep", URI_APKSERVICEINFO);
		matcher.addURI("com.cytanix.util.provider.tables.FaceKeepTable", "FaceKeep/#", URI_APKSERVICEINFO_ID);
		return matcher;
	}
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// messageCode UNIQUE keeps one row per message code. answer, param, scale, surplus_fish
		// and uncollected_fish default to -1 and state to -9. iTime, iWeight, bAction, bReserved,
		// sDesc, bTable and strGoal have no DEFAULT and read NULL when an insert omits them.
		db.execSQL("CREATE TABLE IF NOT EXISTS FaceKeep ("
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
				
				+ " iTime INTEGER ,"
				+ "iWeight INTEGER ," 
				+ "bAction INTEGER ," 
				
				+ "bReserved INTEGER ," 
				+ "sDesc INTEGER ," 
				
				+ "linkCode INTEGER DEFAULT 0," 
				+ " linkName VARCHAR DEFAULT ''," 
				
				+ " answer INTEGER  DEFAULT -1," 
				+ "param INTEGER  DEFAULT -1," 
				+ "ackClass INTEGER DEFAULT 0," 
				+ " ackIndex INTEGER DEFAULT 0," 
				+ " lLink INTEGER DEFAULT 0 ," 
				+ "lRobCode INTEGER DEFAULT 0 ," 
				+ "robName VARCHAR DEFAULT ''," 
				+ "iMoney INTEGER DEFAULT 0 ," 
				+ "bTable INTEGER ," 
				+ "strGoal VARCHAR ," 
				+ "strAnswer VARCHAR DEFAULT ''," 
				+ "strAddr VARCHAR DEFAULT ''," 
				+ "scale INTEGER  DEFAULT -1 ," 
				+ "surplus_fish INTEGER  DEFAULT -1 ," 
				+ "uncollected_fish INTEGER  DEFAULT -1 ," 
				+ "strDesc VARCHAR(1024) DEFAULT ''  "
			+ ");");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Removes the table with all its rows; "if exists" lets the statement run when the table
		// is absent.
		db.execSQL("drop table if exists FaceKeep");
	}
	
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		// Matches only the exact step 66 to 67. ALTER TABLE with a DEFAULT makes older rows read
		// that default, so scale and surplus_fish read -1 and iMoney reads 0. These columns are
		// already in createSqlExec's list, so running this on a table built there fails with a
		// duplicate column name error.
		if (oldVersion == 66 && newVersion == 67) {
			db.execSQL("alter table FaceKeep add lLink Integer default 0 ");
			db.execSQL("alter table FaceKeep add lRobCode Integer default 0 ");
			db.execSQL("alter table FaceKeep add robName Varchar default ''  ");
			db.execSQL("alter table FaceKeep add iMoney Integer default 0 ");
			db.execSQL("alter table FaceKeep add bTable Integer default -1 ");
			db.execSQL("alter table FaceKeep add strGoal Varchar default '' ");
			db.execSQL("alter table FaceKeep add strAnswer Varchar default '' ");
			db.execSQL("alter table FaceKeep add strAddr Varchar default '' ");
			db.execSQL("alter table FaceKeep add scale Integer default -1 ");
			db.execSQL("alter table FaceKeep add surplus_fish Integer default -1 ");
			db.execSQL("alter table FaceKeep add uncollected_fish Integer default -1 ");
		}
		
	}
	
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		addSubProviderUriFunConfig(dataList, URI_APKSERVICEINFO, "FaceKeep", 
				"content://com.cytanix.util.provider.tables.FaceKeepTable/FaceKeep", null);
		// The "/#" entry takes the appendWhere hook, so its uri reaches only the row with that _id.
		addSubProviderUriFunConfig(dataList, URI_APKSERVICEINFO_ID, "FaceKeep", 
				"content://com.cytanix.util.provider.tables.FaceKeepTable/FaceKeep", "appendWhere");
		return dataList;
	}
	
	
}
