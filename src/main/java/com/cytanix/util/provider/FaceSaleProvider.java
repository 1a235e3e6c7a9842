/*
 * Declares a single SQLite table, FaceSale, holding message-like rows, and the two URI codes that
 * reach it under the FaceSaleTable authority. createSqlExec creates the full current column set.
 * upgradeSqlExec adds the last three numeric columns only for a database upgraded exactly from 66
 * to 67. The config list and the matcher both use codes 1 and 2 and must stay paired.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特价表情
 */
public class FaceSaleProvider extends BaseProvider {
	
	@SuppressWarnings("unused")
	private static final String TAG = "FaceSaleProvider";

	/**
	 * Code 1 addresses the whole FaceSale table and code 2 the "FaceSale/#" row-id form, which is
	 * the only one passed with "appendWhere".
	 */
	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;

	@Override
	protected void createSqlExec(Context content, SQLiteDatabase db) {
		// 表情的价格表
		StringBuffer BaseSql = new StringBuffer();
		BaseSql.append("CREATE TABLE IF NOT EXISTS "+"FaceSale");
		BaseSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// UNIQUE on messageCode makes SQLite reject a second row that repeats an existing code.
		BaseSql.append("messageCode INTEGER UNIQUE,");
		BaseSql.append("senderCode INTEGER DEFAULT 0,");
		BaseSql.append("session INTEGER DEFAULT 0,");
		BaseSql.append("senderName VARCHAR DEFAULT '',");
		BaseSql.append("_group INTEGER DEFAULT 0,");
		BaseSql.append("title VARCHAR(512) DEFAULT '',");
		BaseSql.append("content VARCHAR(1024) DEFAULT '',");
		// A row inserted without a date holds an empty string rather than NULL; DATE gets NUMERIC
		// affinity, and '' is kept as text.
		BaseSql.append("date DATE DEFAULT '',");
		BaseSql.append("type INTEGER DEFAULT 0,");
		BaseSql.append("isSend INTEGER DEFAULT 0,");
		BaseSql.append("state INTEGER DEFAULT -9,");//-9 默认  -7新发下载失败 -8开始下载-8->-7->-9/-6  -1重新下载 -10:停止下载（不能有下载信息）-5：打开时用的 -6-暂停状态；-4-打开；-2-正在拆包
		BaseSql.append("duration INTEGER DEFAULT 0,");
		BaseSql.append("longitude INTEGER DEFAULT 0,");
		BaseSql.append("latitude INTEGER DEFAULT 0,");
		BaseSql.append("size INTEGER DEFAULT 0,");
		BaseSql.append("msgProgress INTEGER DEFAULT 0,");
		BaseSql.append("description VARCHAR(1024) DEFAULT '',");//文件或图片的自定义信息
		BaseSql.append("dealtLen INTEGER DEFAULT 0,");
		BaseSql.append("isRaw INTEGER DEFAULT 0,");
		BaseSql.append("isAck INTEGER DEFAULT 0,");
		BaseSql.append("isRoomFree INTEGER DEFAULT 0,");
		BaseSql.append("privateRecvCode INTEGER DEFAULT 0,");
		BaseSql.append("reserve INTEGER DEFAULT 0,");
		BaseSql.append("reserve2 VARCHAR(1024) DEFAULT '', ");

		// Unlike the columns around them, iTime, iWeight, bAction, bTable, sDesc and strGoal have
		// no default, so rows that never set them read NULL.
		BaseSql.append("iTime INTEGER ,");
		BaseSql.append("iWeight INTEGER ,");
		BaseSql.append("lLink INTEGER DEFAULT 0 ,");
		BaseSql.append("lRobCode INTEGER DEFAULT 0 ,");
		BaseSql.append("iMoney INTEGER DEFAULT 0 ,");
		BaseSql.append("linkName VARCHAR DEFAULT '',");
		BaseSql.append("robName VARCHAR DEFAULT '',");
		BaseSql.append("bAction INTEGER ,");
		BaseSql.append("bTable INTEGER ,");
		BaseSql.append("sDesc INTEGER ,");
		BaseSql.append("strGoal VARCHAR ,");
		BaseSql.append("answer INTEGER DEFAULT -1 ,");
		BaseSql.append("strAnswer VARCHAR DEFAULT '',");
		BaseSql.append("strAddr VARCHAR DEFAULT '',");
		BaseSql.append("ackClass INTEGER DEFAULT 0, ");
		BaseSql.append("ackIndex INTEGER DEFAULT 0, ");
		// scale, surplus_fish and uncollected_fish default to -1, and upgradeSqlExec adds them
		// with the same default, so new and upgraded databases agree on rows that never set them.
		BaseSql.append("scale INTEGER  DEFAULT -1 ,");
		BaseSql.append("surplus_fish INTEGER  DEFAULT -1 ,");
		BaseSql.append("uncollected_fish INTEGER  DEFAULT -1 , ");
		// The last column has no trailing comma, so the ");" appended below completes a valid
		// statement; a column added after it needs a comma here.
		BaseSql.append("strDesc VARCHAR(1024) DEFAULT ''  ");
		
		
		BaseSql.append(");");

		db.execSQL(BaseSql.toString());
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context content, SQLiteDatabase db) {
		// Only one table is dropped, matching the single table that createSqlExec builds.
		db.execSQL("drop table if exists FaceSale");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> types = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(types, URI_APKSERVICEINFO, "FaceSale", "content://com.cytanix.util.provider.tables.FaceSaleTable/FaceSale", null);
		addSubProviderUriFunConfig(types, URI_APKSERVICEINFO_ID, "FaceSale", "content://com.cytanix.util.provider.tables.FaceSaleTable/FaceSale", "appendWhere");
		return types;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		mUriMatcher.addURI("com.cytanix.util.provider.tables.FaceSaleTable", "FaceSale", URI_APKSERVICEINFO);
		mUriMatcher.addURI("com.cytanix.util.provider.tables.FaceSaleTable", "FaceSale/#", URI_APKSERVICEINFO_ID);
		
		return mUriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context content, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;
		// Only the exact step from 66 to 67 matches; a jump such as 65 to 67 skips these ALTER
		// statements.
		if((oldVersion == 66 && newVersion == 67) ){
			// SQLite fills every existing row with -1 for each added column, so a row saved under
			// version 66 reads scale = -1 afterwards.
			db.execSQL("alter table FaceSale add scale Integer default -1 ");
			db.execSQL("alter table FaceSale add surplus_fish Integer default -1 ");
			db.execSQL("alter table FaceSale add uncollected_fish Integer default -1 ");
		}
	}
}
