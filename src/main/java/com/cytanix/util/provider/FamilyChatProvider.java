/*
 * Declares the FamilyChat table of group-chat records through BaseProvider hooks. The matcher maps
 * the table path to code 1 and a numeric-id path to code 2, and the config list binds both codes
 * to the table and its content URI. createSqlExec builds the full schema. The upgrade hook acts on
 * only two exact version steps: 85 to 86 creates the same table if it is missing, and 87 to 88
 * copies matching rows from PersonChat into it. Because of this, the schema text in createSqlExec
 * and in the 85-to-86 branch must be kept identical when columns change.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群聊记录表
 */
public class FamilyChatProvider extends BaseProvider {

	private static final String TAG = "FamilyChatProvider";

	/**
	 * Code 1 is the whole table and code 2 a single row, and these must equal the codes passed in
	 * getProviderUriConfig.
	 */
	private static final int URI_FAMILYCHAT = 1;
	private static final int URI_FAMILYCHAT_ID = 2;

	@Override
	protected UriMatcher getUriMatcher() {

		// FamilyChat/15 yields code 2, while a non-numeric last segment yields NO_MATCH.
		UriMatcher uriMatcher = new UriMatcher(
				UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FamilyChatTable", "FamilyChat", URI_FAMILYCHAT);
		uriMatcher.addURI("com.cytanix.util.provider.tables.FamilyChatTable", "FamilyChat/#", URI_FAMILYCHAT_ID);

		return uriMatcher;

	}

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase sqliteDatabase) {

		// messageCode is UNIQUE, so a repeated code makes a plain insert fail. Several columns
		// default to -1 rather than 0, namely level, answer, scale, surplus_fish and
		// uncollected_fish, and state defaults to -9. The BLOB columns have no default and stay
		// NULL when omitted.
		sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS FamilyChat ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "messageCode INTEGER UNIQUE,"
				+ "senderCode INTEGER DEFAULT 0,"
				+ "session INTEGER DEFAULT 0," // 会话Code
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
				+ "reserve INTEGER DEFAULT 0,"
				+ "reserve2 VARCHAR(1024) DEFAULT ''" + " ,"
				+ "ackClass INTEGER DEFAULT 0,"
				+ "ackIndex INTEGER DEFAULT 0," // 根据不同的ACKCLASS表示不同的数据，principal所属群
				+ "tagBoss INTEGER DEFAULT 0"+ " ,"
				+ "entityCode INTEGER DEFAULT 0"
				+ " , " + "level INTEGER DEFAULT -1,"
				+ "iTime INTEGER DEFAULT 0" + ","// 上次发包时间  如果是发包的话
				+ "iWeight INTEGER DEFAULT 0" + "," //重量： 如果是抛入大海 重量  如果是炸弹炸鱼 炸弹的重量
				+ "lLink INTEGER DEFAULT 0" + " ," //  发包者 或者拾取者  或者礼物送出者 或者炸弹攻击者 或者Link发起人
				+ "lRobCode INTEGER DEFAULT 0" + " ," // 拾取包含code,炸弹摧毁person code
				+ "iMoney INTEGER DEFAULT 0" + " ,"//要么发包积分 ，要么送出礼物的价值 ，要么开奖的价值
				+ "linkName VARCHAR DEFAULT " + "''" + ","
				+ "robName VARCHAR DEFAULT " + "''" + ","
				// 这4个字段来自大群聊天处理结构体
				+ "bAction INTEGER DEFAULT 0" + ","
				+ "bTable INTEGER DEFAULT 0" + ","
				+ "sDesc INTEGER DEFAULT 0" + ","
				+ "strGoal VARCHAR DEFAULT " + "''" + ","
				// 答对/答错情况. 允许值：0:未应; 1:全对; 2:全错; 3:部分对
				+ "answer INTEGER DEFAULT -1 ,"
				+ "strAnswer VARCHAR DEFAULT " + "''" + ","
				+ "strAddr VARCHAR DEFAULT " + "''" + ","
				+ "strDesc VARCHAR(1024) DEFAULT ''" + " ,"
				+ "scale INTEGER  DEFAULT -1"+ " ,"
				+ "surplus_fish INTEGER  DEFAULT -1"+ " ,"
				+ "uncollected_fish INTEGER  DEFAULT -1"+ " ,"
				+ "playerCode1 INTEGER DEFAULT 0,"
				+ " playerCode2 INTEGER DEFAULT 0,"
				+ " playerCode3 INTEGER DEFAULT 0,"
				+ " playerCode4 INTEGER DEFAULT 0,"
				+ " playerName BLOB,"
				+ " total BLOB,"
				+ " cardState BLOB,"
				+ " result BLOB,"
				+ " myCards BLOB"
				+ " ,"
				+ "gameState INTEGER DEFAULT 0"
				+ ", "
				+ "entityName VARCHAR DEFAULT " + "''" + ","
				+ "entityNewsUrl VARCHAR DEFAULT " + "''" + ","
				+ "entityProductUrl VARCHAR DEFAULT " + "''" + ","
				+ "entityRecruitmentUrl VARCHAR DEFAULT " + "''" + ","
				+ "entitySalesUrl VARCHAR DEFAULT " + "''" + ","
				+ "entityType INTEGER  DEFAULT 0"+ " ,"
				+ "playerCode1Name VARCHAR  DEFAULT " + "''" + ","
				+ "playerCode2Name VARCHAR  DEFAULT " + "''" + ","
				+ "playerCode3Name VARCHAR  DEFAULT " + "''" + ","
				+ "playerCode4Name VARCHAR  DEFAULT " + "''" + " "
				+ ");");

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {

		List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

		// The table route passes null, while the id route below adds "appendWhere" on the same
		// URI.
		addSubProviderUriFunConfig(mapList, URI_FAMILYCHAT, "FamilyChat", "content://com.cytanix.util.provider.tables.FamilyChatTable/FamilyChat", null);
		addSubProviderUriFunConfig(mapList, URI_FAMILYCHAT_ID, "FamilyChat", "content://com.cytanix.util.provider.tables.FamilyChatTable/FamilyChat", "appendWhere");

		return mapList;
	}

	@Override
	protected void upgradeSqlExec(Context context,
		SQLiteDatabase db, int oldVersion, int newVersion) {

		String versionInfo = "oldVersion="+oldVersion+",newVersion="+newVersion;

		// Each branch fires only for its exact version step, so a jump such as 85 to 88 runs
		// neither one.
		if (oldVersion == 85 && newVersion == 86) {
			// CREATE TABLE IF NOT EXISTS leaves an existing FamilyChat table untouched, so this
			// only helps databases that lack the table. It does not add new columns to an older
			// table.
			db.execSQL("CREATE TABLE IF NOT EXISTS FamilyChat ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "messageCode INTEGER UNIQUE,"
					+ "senderCode INTEGER DEFAULT 0,"
					+ "session INTEGER DEFAULT 0," // 会话Code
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
					+ "reserve INTEGER DEFAULT 0,"
					+ "reserve2 VARCHAR(1024) DEFAULT ''" + " ,"
					+ "ackClass INTEGER DEFAULT 0,"
					+ "ackIndex INTEGER DEFAULT 0," // 根据不同的ACKCLASS表示不同的数据，principal所属群
					+ "tagBoss INTEGER DEFAULT 0"+ " ,"
					+ "entityCode INTEGER DEFAULT 0"
					+ " , " + "level INTEGER DEFAULT -1,"
					+ "iTime INTEGER DEFAULT 0" + ","// 上次发包时间  如果是发包的话
					+ "iWeight INTEGER DEFAULT 0" + "," //重量： 如果是抛入大海 重量  如果是炸弹炸鱼 炸弹的重量
					+ "lLink INTEGER DEFAULT 0" + " ," //  发包者 或者拾取者  或者礼物送出者 或者炸弹攻击者 或者Link发起人
					+ "lRobCode INTEGER DEFAULT 0" + " ," // 拾取包含code,炸弹摧毁person code
					+ "iMoney INTEGER DEFAULT 0" + " ,"//要么发包积分 ，要么送出礼物的价值 ，要么开奖的价值
					+ "linkName VARCHAR DEFAULT " + "''" + ","
					+ "robName VARCHAR DEFAULT " + "''" + ","
							// 这4个字段来自大群聊天处理结构体
					+ "bAction INTEGER DEFAULT 0" + ","
					+ "bTable INTEGER DEFAULT 0" + ","
					+ "sDesc INTEGER DEFAULT 0" + ","
					+ "strGoal VARCHAR DEFAULT " + "''" + ","
							// 答对/答错情况. 允许值：0:未应; 1:全对; 2:全错; 3:部分对
					+ "answer INTEGER DEFAULT -1 ,"
					+ "strAnswer VARCHAR DEFAULT " + "''" + ","
					+ "strAddr VARCHAR DEFAULT " + "''" + ","
					+ "strDesc VARCHAR(1024) DEFAULT ''" + " ,"
					+ "scale INTEGER  DEFAULT -1"+ " ,"
					+ "surplus_fish INTEGER  DEFAULT -1"+ " ,"
					+ "uncollected_fish INTEGER  DEFAULT -1"+ " ,"
					//德州 游戏
					+ "playerCode1 INTEGER DEFAULT 0,"
					+ " playerCode2 INTEGER DEFAULT 0,"
					+ " playerCode3 INTEGER DEFAULT 0,"
					+ " playerCode4 INTEGER DEFAULT 0,"
					+ " playerName BLOB,"
					+ " total BLOB,"
					+ " cardState BLOB,"
					+ " result BLOB,"
					+ " myCards BLOB"
					+ " ,"
					+ "gameState INTEGER DEFAULT 0"
					+ ", "
					//市场相关属性
					+ "entityName VARCHAR DEFAULT " + "''" + ","
					+ "entityNewsUrl VARCHAR DEFAULT " + "''" + ","
					+ "entityProductUrl VARCHAR DEFAULT " + "''" + ","
					+ "entityRecruitmentUrl VARCHAR DEFAULT " + "''" + ","
					+ "entitySalesUrl VARCHAR DEFAULT " + "''" + ","
					+ "entityType INTEGER  DEFAULT 0"+ " ,"
					+ "playerCode1Name VARCHAR  DEFAULT " + "''" + ","
					+ "playerCode2Name VARCHAR  DEFAULT " + "''" + ","
					+ "playerCode3Name VARCHAR  DEFAULT " + "''" + ","
					+ "playerCode4Name VARCHAR  DEFAULT " + "''" + " "
					+ ");");
		} else if (oldVersion == 87 && newVersion == 88) {
			// Copies rows from PersonChat whose title equals the fixed family title into
			// FamilyChat. The LIKE pattern has no wildcard, so it works as an equality test that
			// SQLite applies case-insensitively to ASCII only.
			StringBuilder builder = new StringBuilder();
			// Only these 25 columns are copied, in the same order on both sides. Every other
			// FamilyChat column takes its default, and _id is newly assigned by AUTOINCREMENT.
			// PersonChat must contain all of the listed columns, or the statement fails.
			builder.append("insert into FamilyChat")
				.append(" ( ")
					.append("messageCode,senderCode,session,_group,title,content,date,type,isSend,state,duration,longitude,latitude,size,description,msgProgress,dealtLen,isRaw,isAck,reserve,reserve2,")
					.append("tagBoss,entityCode,")
					.append("ackClass,ackIndex")
				.append(" )  select ")
					.append("messageCode,senderCode,session,_group,title,content,date,type,isSend,state,duration,longitude,latitude,size,description,msgProgress,dealtLen,isRaw,isAck,reserve,reserve2,")
					.append("tagBoss,entityCode,")
					.append("ackClass,ackIndex")
				.append("  from ").append("PersonChat")
				.append(" where title")
				.append(" like '百鱼家族'");
			// The statement runs as one INSERT ... SELECT. If a copied messageCode already exists
			// in FamilyChat, the UNIQUE constraint aborts that statement.
			db.execSQL(builder.toString());
		}

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		// IF EXISTS keeps the drop from failing when FamilyChat is absent.
		db.execSQL("drop table if exists FamilyChat");
	}
}
