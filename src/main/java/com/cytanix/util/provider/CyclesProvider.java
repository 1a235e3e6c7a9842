/*
 * Builds the five tables behind the Cycles authority (Cycle, CycleMessage, CycleDraft,
 * CycleSubitem and CycleOutbox) plus two lookup indexes, and tells BaseProvider how content URIs
 * map onto them. getUriMatcher gives each path an integer code. getProviderUriConfig ties every
 * code to its table, a content URI and an optional hook name: null for whole-table codes,
 * "appendWhere" for numeric-id codes, and "groupby" for the two groupby codes. That last name
 * matches the public groupby method, which fills QueryArgs.groupBy for those codes. upgradeSqlExec
 * migrates for specific version pairs, while dropSqlExecOnUpgrade removes all five tables.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.common.provider.QueryArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CyclesProvider extends BaseProvider {

	private static final String TAG = "CyclesProvider";

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// messageCode is UNIQUE, so one message code maps to at most one Cycle row. When an insert
		// omits them, iStatus defaults to -1, showMore to 2 and isShow to 0, and other columns are
		// NULL. The 64-to-65 upgrade branch recreates Cycle with this same column list.
		db.execSQL("CREATE TABLE IF NOT EXISTS Cycle (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "messageCode INTEGER UNIQUE," 
				+ "ownerCode INTEGER," 
				+ "type INTEGER," 
				+ "date DATE," 
				+ "address VARCHAR(512),"
				+ "lastTime INTEGER," 
				+ "content VARCHAR(1024)," 
				+ "note INTEGER," 
				+ "support INTEGER," 
				+ "report INTEGER," 
				+ "rootMessage INTEGER,"
				+ "rootCode INTEGER," 
				+ "prevMessage INTEGER," 
				+ "http VARCHAR(512)," 
				+ "iIndex INTEGER,"
				+ "crowds INTEGER," 
				+ "iWaitRead INTEGER," 
				+ "isFriend INTEGER," 
				+ "iState INTEGER," 
				+ "iStatus INTEGER DEFAULT -1," 
				+ "iMessageIndex INTEGER," 
				+ "iMessageClass INTEGER," 
				+ "isImage INTEGER,"
				+ "firstOpt INTEGER" 
				+ "," + "showMore INTEGER DEFAULT 2" 
				+ "," + "expand INTEGER"
				+ "," + "isHide INTEGER"
				+ "," + "isShow INTEGER DEFAULT 0"
				+ "," + "otherArray BLOB" 
				+ "," + "subLastTime INTEGER" 
				+ ");");
		// lAckTime defaults to 0, and other omitted columns stay NULL. The 75-to-76 and 78-to-79
		// upgrades add lAckTime and strRecv to older copies of this table.
		db.execSQL("CREATE TABLE IF NOT EXISTS CycleMessage (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMainMessageCode INTEGER," 
				+ "lMessageCode INTEGER," 
				+ "lOwnerCode INTEGER," 
				+ "lCustomCode INTEGER," 
				+ "lSenderCode INTEGER," 
				+ "strComment VARCHAR(512)," 
				+ "strDate DATE," 
				+ "iType INTEGER," 
				+ "iOtherType INTEGER," 
				+ "iWaitRead INTEGER," 
				+ "iReport INTEGER," 
				+ "iContentType INTEGER," 
				+ "strContent VARCHAR(512)," 
				+ "strRecv VARCHAR(512)," 
				+ "strPath VARCHAR(512)," 
				+ "lAckTime INTEGER DEFAULT 0" 
				+ ");");
		// Draft rows have no uniqueness rule and no index, so several drafts may share one
		// lMessageCode.
		db.execSQL("CREATE TABLE IF NOT EXISTS CycleDraft (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMessageCode INTEGER," 
				+ "lToCode INTEGER," 
				+ "iType INTEGER," 
				+ "strContent VARCHAR(512)"
				+ ");");
		// lMessageCode is covered by lMessageCode_index. Rows with equal (lMessageCode,
		// lMainMessageCode) merge into one group for the CycleSubitem/groupby URI.
		db.execSQL("CREATE TABLE IF NOT EXISTS CycleSubitem (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lMainMessageCode INTEGER,"
				+ "lMessageCode INTEGER,"
				+ "lCode INTEGER,"
				+ "lSenderCode INTEGER,"
				+ "lRecvCode INTEGER,"
				+ "strSender VARCHAR(512),"
				+ "strRecv VARCHAR(512),"
				+ "iType INTEGER,"
				+ "iMessageClass INTEGER,"
				+ "iMessageIndex INTEGER,"
				+ "iMessageTime INTEGER,"
				+ "iFlag INTEGER,"
				+ "iStatus INTEGER,"
				+ "isSend INTEGER,"
				+ "iSupportCount INTEGER,"
				+ "iCommentCount INTEGER,"
				+ "iSendCount INTEGER,"
				+ "iTime INTEGER,"
				+ "strContent VARCHAR(512)" 
				+");");
		// iErrorCode is part of the fresh schema; the 61-to-62 upgrade adds it to databases
		// created before that column existed.
		db.execSQL("CREATE TABLE IF NOT EXISTS CycleOutbox ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT"
				+ ",lMessageCode INTEGER," 
				+ "lMainMessageCode INTEGER,"
				+ "iType INTEGER," 
				+ "lTime INTEGER,"
				+ "iErrorCode INTEGER,"
				+ "iStatus INTEGER,"
				+ "strDate VARCHAR(512)" 
				+ ");");
		// These indexes speed lookups of CycleSubitem by lMessageCode and of Cycle by messageCode.
		// IF NOT EXISTS turns a repeat of either statement, as in the 85-to-86 branch, into a
		// no-op instead of an error.
		db.execSQL("CREATE INDEX IF NOT EXISTS lMessageCode_index ON CycleSubitem (lMessageCode" + ") ");
		db.execSQL("CREATE INDEX IF NOT EXISTS messageCode_index ON Cycle (messageCode" + ") ");
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// Drops all five tables created above, together with their rows; SQLite removes each
		// table's indexes along with it.
		db.execSQL("drop table if exists Cycle");
		db.execSQL("drop table if exists CycleMessage");
		db.execSQL("drop table if exists CycleDraft");
		db.execSQL("drop table if exists CycleSubitem");
		db.execSQL("drop table if exists CycleOutbox");
	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String upgradeInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
		// A branch fires only for one exact pair. For example, oldVersion 62 with newVersion 63
		// adds isHide to Cycle, while 62 with 64 matches no branch and runs nothing. Pairs with no
		// branch, such as 66 to 67, leave the schema untouched.
		if (oldVersion == 61 && newVersion == 62) {
			db.execSQL("alter table CycleOutbox add iErrorCode INTERGE ");
		} else if (oldVersion == 62 && newVersion == 63) {
			db.execSQL("alter table Cycle add isHide INTERGE ");
		} else if (oldVersion == 63 && newVersion == 64) {
			db.execSQL("alter table CycleSubitem add isSend INTERGE ");
		} else if (oldVersion == 64 && newVersion == 65) {
			// Dropping and recreating Cycle discards every stored row, and the new table gets the
			// full current column set in one step.
			db.execSQL("drop table if exists Cycle");
			db.execSQL("CREATE TABLE IF NOT EXISTS Cycle (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "messageCode INTEGER UNIQUE," 
					+ "ownerCode INTEGER," 
					+ "type INTEGER," 
					+ "date DATE," 
					+ "address VARCHAR(512),"
					+ "lastTime INTEGER," 
					+ "content VARCHAR(1024)," 
					+ "note INTEGER," 
					+ "support INTEGER," 
					+ "report INTEGER," 
					+ "rootMessage INTEGER,"
					+ "rootCode INTEGER," 
					+ "prevMessage INTEGER," 
					+ "http VARCHAR(512)," 
					+ "iIndex INTEGER,"
					+ "crowds INTEGER," 
					+ "iWaitRead INTEGER," 
					+ "isFriend INTEGER," 
					+ "iState INTEGER," 
					+ "iStatus INTEGER DEFAULT -1," 
					+ "iMessageIndex INTEGER," 
					+ "iMessageClass INTEGER," 
					+ "isImage INTEGER,"
					+ "firstOpt INTEGER" 
					+ "," + "showMore INTEGER DEFAULT 2" 
					+ "," + "expand INTEGER"
					+ "," + "isHide INTEGER"
					+ "," + "isShow INTEGER DEFAULT 0"
					+ "," + "otherArray BLOB" 
					+ "," + "subLastTime INTEGER" 
					+ ");");
		} else if (oldVersion == 65 && newVersion == 66) {
			// Rebuilding CycleSubitem discards its rows and produces the full column list,
			// including isSend, which the 63-to-64 branch adds by ALTER.
			db.execSQL("drop table if exists CycleSubitem");
			db.execSQL("CREATE TABLE IF NOT EXISTS CycleSubitem (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "lMainMessageCode INTEGER,"
					+ "lMessageCode INTEGER,"
					+ "lCode INTEGER,"
					+ "lSenderCode INTEGER,"
					+ "lRecvCode INTEGER,"
					+ "strSender VARCHAR(512),"
					+ "strRecv VARCHAR(512),"
					+ "iType INTEGER,"
					+ "iMessageClass INTEGER,"
					+ "iMessageIndex INTEGER,"
					+ "iMessageTime INTEGER,"
					+ "iFlag INTEGER,"
					+ "iStatus INTEGER,"
					+ "isSend INTEGER,"
					+ "iSupportCount INTEGER,"
					+ "iCommentCount INTEGER,"
					+ "iSendCount INTEGER,"
					+ "iTime INTEGER,"
					+ "strContent VARCHAR(512)" 
					+");");
		} else if (oldVersion == 69 && newVersion == 70) {
			db.execSQL("alter table CycleSubitem add iSupportCount INTERGE ");
			db.execSQL("alter table CycleSubitem add iCommentCount INTERGE ");
		} else if (oldVersion == 73 && newVersion == 74) {
			db.execSQL("alter table CycleSubitem add iSendCount INTERGE ");
		} else if (oldVersion == 75 && newVersion == 76) {
			// Because of DEFAULT 0, SQLite fills lAckTime with 0 for rows already present, which
			// matches the default in a freshly created table.
			db.execSQL("alter table CycleMessage add lAckTime INTERGE DEFAULT 0 ");
		} else if (oldVersion == 76 && newVersion == 77) {
			db.execSQL("alter table Cycle add isShow INTERGE DEFAULT 0 ");
		} else if (oldVersion == 78 && newVersion == 79) {
			db.execSQL("alter table CycleMessage add strRecv VARCHAR(512) ");
		} else if (oldVersion == 85 && newVersion == 86) {
			db.execSQL("CREATE INDEX IF NOT EXISTS lMessageCode_index ON CycleSubitem (lMessageCode" + ") ");
			db.execSQL("CREATE INDEX IF NOT EXISTS messageCode_index ON Cycle (messageCode" + ") ");
		}
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> providerUriCfgs = new ArrayList<Map<String, String>>();

		// For each table, the plain code carries no hook and the id code carries "appendWhere".
		// The groupby codes (11 and 12) use their own URIs ending in /groupby.
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLE, "Cycle", "content://com.cytanix.util.provider.tables.Cycles/Cycle", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLE_ID, "Cycle", "content://com.cytanix.util.provider.tables.Cycles/Cycle", "appendWhere");
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLE_GROUPBY_ID, "Cycle", "content://com.cytanix.util.provider.tables.Cycles/Cycle/groupby", "groupby");

		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEMESSAGE, "CycleMessage", "content://com.cytanix.util.provider.tables.Cycles/CycleMessage", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEMESSAGE_ID, "CycleMessage", "content://com.cytanix.util.provider.tables.Cycles/CycleMessage", "appendWhere");

		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEDRAFT, "CycleDraft", "content://com.cytanix.util.provider.tables.Cycles/CycleDraft", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEDRAFT_ID, "CycleDraft", "content://com.cytanix.util.provider.tables.Cycles/CycleDraft", "appendWhere");
		
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLESUBITEM, "CycleSubitem", "content://com.cytanix.util.provider.tables.Cycles/CycleSubitem", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLESUBITEM_ID, "CycleSubitem", "content://com.cytanix.util.provider.tables.Cycles/CycleSubitem", "appendWhere");
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLESUBITEM_GROUPBY_ID, "CycleSubitem", "content://com.cytanix.util.provider.tables.Cycles/CycleSubitem/groupby", "groupby");

		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEOUTBOX, "CycleOutbox", "content://com.cytanix.util.provider.tables.Cycles/CycleOutbox", null);
		addSubProviderUriFunConfig(providerUriCfgs, URI_CYCLEOUTBOX_ID, "CycleOutbox", "content://com.cytanix.util.provider.tables.Cycles/CycleOutbox", "appendWhere");
		return providerUriCfgs;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// The literal segment "groupby" cannot collide with the "#" wildcard, which matches only
		// digits. So Cycle/groupby reaches code 11 and Cycle/42 reaches code 2.
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "Cycle", URI_CYCLE);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "Cycle/#", URI_CYCLE_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "Cycle/groupby", URI_CYCLE_GROUPBY_ID);

		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleMessage", URI_CYCLEMESSAGE);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleMessage/#", URI_CYCLEMESSAGE_ID);

		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleDraft", URI_CYCLEDRAFT);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleDraft/#", URI_CYCLEDRAFT_ID);
		
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleOutbox", URI_CYCLEOUTBOX);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleOutbox/#", URI_CYCLEOUTBOX_ID);
		
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleSubitem", URI_CYCLESUBITEM);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleSubitem/#", URI_CYCLESUBITEM_ID);
		uriMatcher.addURI("com.cytanix.util.provider.tables.Cycles", "CycleSubitem/groupby", URI_CYCLESUBITEM_GROUPBY_ID);
		return uriMatcher;
	}

	/**
	 * 根据查询参数args 对 最终sql中的groupby子句进行设置
	 * */
	public void groupby(QueryArgs args) {
		// For a Cycle/groupby query (code 11), rows with equal messageCode fold into one group.
		if (args != null && args.uriCode == URI_CYCLE_GROUPBY_ID) {
			args.groupBy = "messageCode";
		} else if (args != null && args.uriCode == URI_CYCLESUBITEM_GROUPBY_ID) {
			// Subitems group per distinct (lMessageCode, lMainMessageCode) pair. Null args or any
			// other uriType leaves groupBy as it was.
			args.groupBy = "lMessageCode,lMainMessageCode";
		}
	}

	/**
	 * Codes must stay distinct across routes. Each table uses an odd code for the whole table and
	 * the next even code for a single row (1 to 10), and 11 and 12 sit above them for the groupby
	 * routes.
	 */
	private static final int URI_CYCLE = 1;

	private static final int URI_CYCLE_ID = 2;

	private static final int URI_CYCLE_GROUPBY_ID = 11;
	
	private static final int URI_CYCLEMESSAGE = 3;

	private static final int URI_CYCLEMESSAGE_ID = 4;

	private static final int URI_CYCLEDRAFT = 5;

	private static final int URI_CYCLEDRAFT_ID = 6;

	private static final int URI_CYCLEOUTBOX = 7;

	private static final int URI_CYCLEOUTBOX_ID = 8;

	private static final int URI_CYCLESUBITEM = 9;

	private static final int URI_CYCLESUBITEM_ID = 10;

	private static final int URI_CYCLESUBITEM_GROUPBY_ID = 12;

}
