/*
 * Defines two SQLite tables, FaceNewChat for message rows and FaceNewItem for per-conversation
 * list rows, plus the URI codes that route requests to them. createSqlExec builds both from
 * scratch, while upgradeSqlExec patches only FaceNewChat and only for two exact version pairs. The
 * fifteen columns the upgrade adds must therefore stay in step with the tail of the FaceNewChat
 * CREATE statement. getProviderUriConfig and getUriMatcher share the same four codes and the
 * FaceNewTable authority, and must change together.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新对话功能表主要是支持单聊，私群，大群等功能
 */
public class FaceNewProvider extends BaseProvider {
	
	@SuppressWarnings("unused")
	private static final String TAG = "FaceNewProvider";

	/**
	 * Despite their names, the URI_APKSERVICEINFO codes route to FaceNewChat, and codes 3 and 4
	 * route to FaceNewItem; in each pair the first code is the whole table and the second the "/#"
	 * row-id form.
	 */
	private static final int URI_APKSERVICEINFO = 1;
	private static final int URI_APKSERVICEINFO_ID = 2;

	private static final int URI_ITEM = 3;
	private static final int URI_ITEM_ID = 4;

	@Override
	protected void createSqlExec(Context content, SQLiteDatabase db) {
		StringBuffer BaseSql = new StringBuffer();
		BaseSql.append("CREATE TABLE IF NOT EXISTS "+"FaceNewChat");// 聊天表
		BaseSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// messageCode UNIQUE makes SQLite reject an insert that repeats an existing code, which
		// keeps one row per message code.
		BaseSql.append("messageCode INTEGER UNIQUE,");
		BaseSql.append("senderCode INTEGER,");
		BaseSql.append("session INTEGER,");
		BaseSql.append("_group INTEGER,");//这里的_group 根据不同的功能来区分群和单聊
		BaseSql.append("title VARCHAR(512),");
		BaseSql.append("name VARCHAR(512),");
		BaseSql.append("content VARCHAR(1024),");
		BaseSql.append("date DATE,");
		BaseSql.append("type INTEGER,");
		BaseSql.append("isSend INTEGER,");
		// A new row that does not set state holds -9, and answer below likewise defaults to -1, so
		// those values, rather than 0, mark an unset field.
		BaseSql.append("state INTEGER DEFAULT -9,");
		BaseSql.append("duration INTEGER DEFAULT 0,");
		BaseSql.append("longitude INTEGER DEFAULT 0,");
		BaseSql.append("latitude INTEGER DEFAULT 0,");
		BaseSql.append("size INTEGER DEFAULT 0,");
		BaseSql.append("msgProgress INTEGER DEFAULT 0,");
		BaseSql.append("description VARCHAR(1024) DEFAULT '',");//文件或图片的自定义信息
		BaseSql.append("privateRecvCode INTEGER DEFAULT 0,");
		BaseSql.append("dealtLen INTEGER DEFAULT 0,");
		BaseSql.append("isRaw INTEGER DEFAULT 0,");
		BaseSql.append("isAck INTEGER DEFAULT 0,");
		BaseSql.append("isRoomFree INTEGER DEFAULT 0,");
		BaseSql.append("ackClass INTEGER DEFAULT 0,");
		BaseSql.append("ackIndex INTEGER DEFAULT 0,");

		// The columns from iTime through strDesc are the same fifteen that upgradeSqlExec adds
		// with ALTER TABLE, so a column added here for new installs must also be added there for
		// upgraded databases.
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
		BaseSql.append("strDesc VARCHAR(1024) DEFAULT '' ,");
		BaseSql.append("reserve INTEGER DEFAULT 0, ");//这里预留给标识（标识是否已读附件）
		// The statement closes on this line, so any new column must go before reserve2 or have the
		// closing ");" moved after it.
		BaseSql.append("reserve2 VARCHAR(1024) DEFAULT '');");

		db.execSQL(BaseSql.toString());

		// item聊天菜单表
		BaseSql = new StringBuffer();
		BaseSql.append("CREATE TABLE IF NOT EXISTS "+"FaceNewItem");
		BaseSql.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// LONG and SHORT are not SQLite type names; under SQLite's affinity rules they contain no
		// INT, CHAR, TEXT, BLOB or REAL-like text, so they get NUMERIC affinity, which still
		// stores whole numbers as integers.
		BaseSql.append("lMessageCode LONG DEFAULT 0,");
		BaseSql.append("lSenderCode LONG DEFAULT 0,");
		BaseSql.append("lOwnerCode LONG DEFAULT 0,");//本人帐号
		BaseSql.append("ltoCode LONG DEFAULT 0,");//接受者号码
		BaseSql.append("iWaitRead INTEGER DEFAULT 0,");//等待阅读
		BaseSql.append("sSession SHORT DEFAULT 0,");//会话 op  等
		BaseSql.append("lLastTime LONG DEFAULT 0,");//最后时间
		// SQLite does not enforce VARCHAR lengths such as 64, so longer strings are stored whole.
		BaseSql.append("strSessionCode  VARCHAR(64) DEFAULT '',");
		BaseSql.append("isTop INTEGER DEFAULT 0,");//是否置顶
		BaseSql.append("strTitle VARCHAR(64) DEFAULT '',");//标题 
		BaseSql.append("strContent VARCHAR(64) DEFAULT '',");//内容
		BaseSql.append("strDate VARCHAR(64) DEFAULT '',");
		BaseSql.append("sysNotice INTEGER DEFAULT 0, ");//是否显示系统通知 0：不显示  1:显示
		BaseSql.append("tagBoss INTEGER DEFAULT 0, ");
		BaseSql.append("entityCode LONG DEFAULT 0, ");//是群的话:群号 单聊的话：对方的帐号
		BaseSql.append("welcomme_type INTEGER DEFAULT 0, ");//欢迎通知，0为没有开启 1位开启
		BaseSql.append("mode INTEGER DEFAULT 0, ");//群聊类型
		BaseSql.append("isSendState INTEGER DEFAULT 0");//最新消息是否推给群  1： 推送    2：不推送
		BaseSql.append(");");
		db.execSQL(BaseSql.toString());
	}

	@Override
	protected void dropSqlExecOnUpgrade(Context content, SQLiteDatabase db) {
		// Both tables are dropped with "if exists", so the call succeeds even if either was never
		// created.
		db.execSQL("drop table if exists FaceNewChat");
		db.execSQL("drop table if exists FaceNewItem");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> types = new ArrayList<Map<String, String>>();

		addSubProviderUriFunConfig(types, URI_APKSERVICEINFO, "FaceNewChat", "content://com.cytanix.util.provider.tables.FaceNewTable/FaceNewChat", null);
		addSubProviderUriFunConfig(types, URI_APKSERVICEINFO_ID, "FaceNewChat", "content://com.cytanix.util.provider.tables.FaceNewTable/FaceNewChat", "appendWhere");

		addSubProviderUriFunConfig(types, URI_ITEM, "FaceNewItem", "content://com.cytanix.util.provider.tables.FaceNewTable/FaceNewItem", null);
		addSubProviderUriFunConfig(types, URI_ITEM_ID, "FaceNewItem", "content://com.cytanix.util.provider.tables.FaceNewTable/FaceNewItem", "appendWhere");
		return types;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceNewTable", "FaceNewChat", URI_APKSERVICEINFO);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceNewTable", "FaceNewChat/#", URI_APKSERVICEINFO_ID);

		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceNewTable", "FaceNewItem", URI_ITEM);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FaceNewTable", "FaceNewItem/#", URI_ITEM_ID);
		return uriMatcher;
	}

	@Override
	protected void upgradeSqlExec(Context content, SQLiteDatabase db, int oldVersion, int newVersion) {
		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;

		// Only these two exact pairs match, so a jump such as 62 to 65 skips the block and those
		// columns are not added by this method.
		if((oldVersion == 62 && newVersion == 63) ||
				(oldVersion == 64 && newVersion == 65)	){
			// Each ALTER adds one column, and SQLite fills existing rows with that column's
			// default: for example answer becomes -1 and lLink 0 in every old message row, while
			// iTime, which has no default, reads as NULL. The block expects that none of these
			// columns exists yet, since SQLite fails on adding a duplicate column.
			db.execSQL("alter table FaceNewChat add iTime Integer ");
			db.execSQL("alter table FaceNewChat add iWeight Integer ");
			db.execSQL("alter table FaceNewChat add lLink Integer default 0");
			db.execSQL("alter table FaceNewChat add lRobCode Integer default 0");
			db.execSQL("alter table FaceNewChat add iMoney Integer default 0");
			db.execSQL("alter table FaceNewChat add linkName Varchar default '' ");
			db.execSQL("alter table FaceNewChat add robName Varchar default '' ");
			db.execSQL("alter table FaceNewChat add bAction Integer ");
			db.execSQL("alter table FaceNewChat add bTable Integer ");
			db.execSQL("alter table FaceNewChat add sDesc Integer ");
			db.execSQL("alter table FaceNewChat add strGoal Varchar ");
			db.execSQL("alter table FaceNewChat add answer Integer default -1");
			db.execSQL("alter table FaceNewChat add strAnswer Varchar default '' ");
			db.execSQL("alter table FaceNewChat add strAddr Varchar default '' ");
			// Added without the 1024 length used in the CREATE statement, which makes no
			// difference because SQLite ignores VARCHAR lengths.
			db.execSQL("alter table FaceNewChat add strDesc Varchar default '' ");
		}
	}
}
