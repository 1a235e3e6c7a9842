/*
 * Keeps two SQLite tables, RecordSecretary and MessageReminder, behind one Secretary authority.
 * createSqlExec creates both in sequence and dropSqlExecOnUpgrade removes both. Each table gets a
 * pair of match codes, one for the table path and one for a numeric row-id path. The codes in
 * getProviderUriConfig and getUriMatcher must stay in step.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Database Process Class
 *
 */
public class SecretaryProvider extends BaseProvider{	
	
	private static final String TAG = "SecretaryProvider";
	
	private static final int URI_RECORDSECRETARY = 1;
	private static final int URI_RECORDSECRETARY_ID = 2;
	/**
	 * Codes 3 and 4 continue the numbering after RecordSecretary's 1 and 2. Each code must be
	 * distinct within this provider's UriMatcher.
	 */
	private static final int URI_MESSAGEREMINDER = 3;
	private static final int URI_MESSAGEREMINDER_ID = 4;
	
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// 秘书
		String createSQL = "CREATE TABLE IF NOT EXISTS RecordSecretary ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "iType INTEGER  ,"		
				
				+ "bWork INTEGER,"			// 工作
				+ "bWork_Timer INTEGER,"	// 定时
				
				+ "bClean_Auto_7 INTEGER," 	//自动
				+ "bClean_Menu_1 INTEGER,"	// 自选
				+ "iCleanTime INTEGER,"		// 上次清理时间
				
				+ "bMusic_4 INTEGER,"	// 音乐管理
				+ "bAlarm_2 INTEGER," // 铃声
				
				+ "bSight_1 INTEGER," 	// 视力保护
				
				+ "bWifi_1 INTEGER"		// 抢红包wifi自动关闭
				+ ");";
		// Each CREATE runs as a separate execSQL, because execSQL runs a single statement.
		db.execSQL(createSQL);
		
		// 消息提醒
		createSQL = "CREATE TABLE IF NOT EXISTS MessageReminder ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "account INTEGER DEFAULT 0," // 账号
				+ "notifycation INTEGER DEFAULT 0," // 通知
				+ "sound INTEGER DEFAULT 0," 		// 声音
				+ "vibrate INTEGER DEFAULT 0," 		// 震动
				+ "avoidHarassmentTime INTEGER DEFAULT 0," 	// 免打扰
				+ "reserve INTEGER DEFAULT 0"	
				+ ");";
		// Every MessageReminder column except _id defaults to 0, so an insert that supplies no
		// values stores a row of zeros.
		db.execSQL(createSQL);
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists RecordSecretary");
		// Both tables are dropped, so the create step that follows must rebuild both to keep the
		// provider's URIs pointing at live tables.
		db.execSQL("drop table if exists MessageReminder");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSECRETARY, "RecordSecretary", "content://" + "com.cytanix.util.provider.tables.Secretary" + "/"
                + "RecordSecretary" , null);
        addSubProviderUriFunConfig(providerUriConfigList, URI_RECORDSECRETARY_ID, "RecordSecretary", "content://" + "com.cytanix.util.provider.tables.Secretary" + "/"
                + "RecordSecretary", "appendWhere");
        addSubProviderUriFunConfig(providerUriConfigList, URI_MESSAGEREMINDER, "MessageReminder", "content://"
                + "com.cytanix.util.provider.tables.Secretary" + "/" + "MessageReminder", null);
        // MessageReminder gets the same pair of entries as RecordSecretary: null for the table URI
        // and "appendWhere" for the row-id URI.
        addSubProviderUriFunConfig(providerUriConfigList, URI_MESSAGEREMINDER_ID, "MessageReminder", "content://"
                + "com.cytanix.util.provider.tables.Secretary" + "/" + "MessageReminder", "appendWhere");
        return providerUriConfigList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Secretary", "RecordSecretary", URI_RECORDSECRETARY);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Secretary", "RecordSecretary/#", URI_RECORDSECRETARY_ID);
        uriMatcher.addURI("com.cytanix.util.provider.tables.Secretary", "MessageReminder", URI_MESSAGEREMINDER);
        // MessageReminder/3 yields code 4 and MessageReminder yields code 3. The authority must
        // match the one used in the config list above.
        uriMatcher.addURI("com.cytanix.util.provider.tables.Secretary", "MessageReminder/#", URI_MESSAGEREMINDER_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;
	}

}
