/*
 * Defines a single SQLite table, TowerHistory, with two content paths under the TowerTable
 * authority. createSqlExec builds it for a new database. upgradeSqlExec builds the same table when
 * moving from version 83 to 84, so a database created before the table existed also gets it. The
 * config list and the UriMatcher share codes 1 and 2 for the table and for a numeric row id.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灵塔游戏数据库
 */
public class TowerProvider extends BaseProvider {

    private static final String TAG = "TowerProvider";

    /**
     * 灵塔游戏历史
     */
    private static final int URI_HISTORY = 1;
    private static final int URI_HISTORY_ID = 2;

    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // Most numeric columns default to 0, so an insert that names only a few columns still
        // yields zeros rather than NULL in them. The BLOB columns have no default and stay NULL
        // when omitted.
        String createSQL = "CREATE TABLE IF NOT EXISTS TowerHistory ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgCode INTEGER DEFAULT 0 ,"
                + "class INTEGER DEFAULT 0 ,"
                + "_index INTEGER DEFAULT 0 ,"
                + "owner INTEGER DEFAULT 0 ,"// 游戏属于谁
                + "type INTEGER DEFAULT 0 ,"// 游戏类型属于竞猜还是玩牌
                + "_date INTEGER DEFAULT '' ,"
                + "playCode BLOB ,"// 玩家信息
                + "card BLOB  ,"// 卡牌
                + "content VARCHAR DEFAULT '' , "
                + "special BLOB , "
                + "goal BLOB ,"
                + "gameState INTEGER DEFAULT 0  " // 游戏状态
                + ");";
        db.execSQL(createSQL);
    }

    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        // IF EXISTS keeps the drop from failing on a database that never had TowerHistory.
        db.execSQL("drop table if exists TowerHistory");
    }

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> providerUriConfigList = new ArrayList<Map<String, String>>();
        addSubProviderUriFunConfig(providerUriConfigList, URI_HISTORY, "TowerHistory", "content://"
                + "com.cytanix.util.provider.tables.TowerTable" + "/" + "TowerHistory", null);
        // Both entries name the same content URI; the row-id entry is marked "appendWhere" and the
        // table entry null.
        addSubProviderUriFunConfig(providerUriConfigList, URI_HISTORY_ID, "TowerHistory", "content://"
                + "com.cytanix.util.provider.tables.TowerTable" + "/" + "TowerHistory", "appendWhere");
        return providerUriConfigList;
    }

    @Override
    protected UriMatcher getUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.cytanix.util.provider.tables.TowerTable", "TowerHistory", URI_HISTORY);
        // TowerHistory/9 resolves to URI_HISTORY_ID. A path that is neither the bare table name
        // nor the table name plus a numeric segment yields NO_MATCH.
        uriMatcher.addURI("com.cytanix.util.provider.tables.TowerTable", "TowerHistory/#", URI_HISTORY_ID);
        return uriMatcher;
    }

    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        String msgSB = "oldVersion=" + oldVersion + "," + "newVersion=" + newVersion;

        // Runs only for an upgrade from exactly 83 to 84. Any other version pair skips this step,
        // so this hook alone does not create the table for those pairs.
        if (oldVersion == 83 && newVersion == 84){
            // Must stay identical to the CREATE in createSqlExec, so that upgraded and freshly
            // created databases end up with the same columns. IF NOT EXISTS leaves an existing
            // table untouched.
            String createSQL = "CREATE TABLE IF NOT EXISTS TowerHistory ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "msgCode INTEGER DEFAULT 0 ,"
                    + "class INTEGER DEFAULT 0 ,"
                    + "_index INTEGER DEFAULT 0 ,"
                    + "owner INTEGER DEFAULT 0 ,"// 游戏属于谁
                    + "type INTEGER DEFAULT 0 ,"// 游戏类型属于竞猜还是玩牌
                    + "_date INTEGER DEFAULT '' ,"
                    + "playCode BLOB ,"// 玩家信息
                    + "card BLOB  ,"// 卡牌
                    + "content VARCHAR DEFAULT '' , "
                    + "special BLOB , "
                    + "goal BLOB ,"
                    + "gameState INTEGER DEFAULT 0  " // 游戏状态
                    + ");";
            db.execSQL(createSQL);
        }

    }

}
