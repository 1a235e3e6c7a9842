/*
 * Sets up the SQLite schema and URI routing for four tables, YukeList, YukeChat, ScanHistory and
 * FishBigChat, through BaseProvider hooks. createSqlExec creates the tables and
 * dropSqlExecOnUpgrade drops them. getProviderUriConfig and getUriMatcher register eight routes
 * under one authority, a whole-table path and a numeric-id path per table. The codes 1 to 8 appear
 * both as constants and as literals in the matcher, so both places must change together.
 * upgradeSqlExec runs no schema statement for any version pair.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the YukeList, YukeChat, ScanHistory and FishBigChat tables under the
 * authority com.cytanix.util.provider.tables.YukeTable.
 */
public class YukeProvider extends BaseProvider {

    private static final String TAG = "YukeProvider";

    // ====================================URI begin===============================================
    private static final int URI_YUKE = 1;
    /**
     * Odd codes address a whole table and the next even code addresses one row by id. The
     * FishBigChat pair below continues this numbering at 7 and 8.
     */
    private static final int URI_YUKE_ID = 2;

    private static final int URI_YUKE_CHAT = 3;
    private static final int URI_YUKE_CHAT_ID = 4;

    private static final int URI_SCANHISTORY = 5;
    private static final int URI_SCANHISTORY_ID = 6;
    // ====================================URI end=================================================

    private static final int URI_FISHBIGCHAT = 7;
    private static final int URI_FISHBIGCHAT_ID = 8;

    @Override
    protected void createSqlExec(Context cx, SQLiteDatabase db) {
        /*
         * 预课表
         */
        String yukeList = "CREATE TABLE IF NOT EXISTS YukeList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "sendCode" + " INTEGER ,"
                + "title" + " VARCHAR(1024) DEFAULT '',"
                + "entityCode" + " INTEGER ,"
                + "scanTime" + " INTEGER ,"
                + "lastTime" + " INTEGER ,"
                + "starCount" + " INTEGER DEFAULT 0,"
                + "talkCount" + " INTEGER DEFAULT 0 ,"
                + "isRead" + " INTEGER DEFAULT 0 ,"
                + "role" + " INTEGER DEFAULT 0 " + ");";
        // starCount, talkCount, isRead and role default to 0. An insert that sets only the codes,
        // title and times still yields zero counts and an isRead of 0.
        db.execSQL(yukeList);

        /*
         * 聊天
         */
        String yukeChat = "CREATE TABLE IF NOT EXISTS YukeChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "messageCode" + " INTEGER UNIQUE,"
                + "senderCode" + " INTEGER DEFAULT 0,"
                + "session" + " INTEGER DEFAULT 0,"
                + "_group" + " INTEGER DEFAULT 0,"
                + "title" + " VARCHAR(512) DEFAULT '',"
                + "content" + " VARCHAR(1024) DEFAULT '',"
                + "date" + " DATE DEFAULT '',"
                + "type" + " INTEGER DEFAULT 0,"
                + "isSend" + " INTEGER DEFAULT 0,"
                + "state" + " INTEGER DEFAULT -9,"
                + "duration" + " INTEGER DEFAULT 0,"
                + "longitude" + " INTEGER DEFAULT 0,"
                + "latitude" + " INTEGER DEFAULT 0,"
                + "size" + " INTEGER DEFAULT 0,"
                + "msgProgress" + " INTEGER DEFAULT 0,"
                + "description" + " VARCHAR(1024) DEFAULT '',"
                + "dealtLen" + " INTEGER DEFAULT 0,"
                + "isRaw" + " INTEGER DEFAULT 0,"
                + "isAck" + " INTEGER DEFAULT 0,"
                + "reserve" + " INTEGER DEFAULT 0,"
                + "ackClass" + " INTEGER DEFAULT 0, "
                + "ackIndex" + " INTEGER DEFAULT 0, "
                + "reserve2" + " VARCHAR(1024) DEFAULT ''" + ");";
        // messageCode is UNIQUE, so inserting a second row with the same non-null code fails with
        // a constraint error unless the caller chooses another conflict rule. state starts at -9
        // when the insert does not set it.
        db.execSQL(yukeChat);

        /*
         * 扫描历史
         */
        String scanHistory = "CREATE TABLE IF NOT EXISTS ScanHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "entityCode" + " INTEGER ,"
                + "entityName" + " VARCHAR DEFAULT '' ,"
                + "lastTime" + " VARCHAR  ,"
                + "bClass" + " INTEGER ,"
                + "bType" + " INTEGER ,"
                + "fish" + " INTEGER DEFAULT 0 " + ");";
        // lastTime is VARCHAR here, while YukeList stores lastTime as INTEGER, so values read from
        // the two tables differ in type.
        db.execSQL(scanHistory);

        // 大鱼聊天室专用表
        String fishDnaChat = "CREATE TABLE IF NOT EXISTS FishBigChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "messageCode" + " INTEGER UNIQUE,"
                + "senderCode" + " INTEGER,"
                + "session" + " INTEGER,"
                + "_group" + " INTEGER,"
                + "title" + " VARCHAR(512),"
                + "name" + " VARCHAR(512),"
                + "content" + " VARCHAR(1024),"
                + "date" + " DATE,"
                + "type" + " INTEGER,"
                + "isSend" + " INTEGER,"
                + "state" + " INTEGER DEFAULT -9,"
                + "duration" + " INTEGER DEFAULT 0,"
                + "longitude" + " INTEGER DEFAULT 0,"
                + "latitude" + " INTEGER DEFAULT 0,"
                + "size" + " INTEGER DEFAULT 0,"
                + "msgProgress" + " INTEGER DEFAULT 0,"
                + "description" + " VARCHAR(1024) DEFAULT '',"
                + "privateRecvCode" + " INTEGER DEFAULT 0,"
                + "dealtLen" + " INTEGER DEFAULT 0,"
                + "isRaw" + " INTEGER DEFAULT 0,"
                + "isAck" + " INTEGER DEFAULT 0,"
                + "isRoomFree" + " INTEGER DEFAULT 0,"
                + "reserve" + " INTEGER DEFAULT 0, "
                + "reserve2" + " VARCHAR(1024) DEFAULT ''" + ");";
        // FishBigChat follows the YukeChat layout but adds name, privateRecvCode and isRoomFree
        // and leaves out ackClass and ackIndex. Its columns from senderCode through isSend have no
        // default and stay NULL when an insert omits them.
        db.execSQL(fishDnaChat);
    }

    @Override
    protected void dropSqlExecOnUpgrade(Context cx, SQLiteDatabase db) {
        // IF EXISTS keeps each drop from failing when its table is absent.
        db.execSQL("drop table if exists YukeList");
        db.execSQL("drop table if exists YukeChat");
        db.execSQL("drop table if exists ScanHistory");
        db.execSQL("drop table if exists FishBigChat");
    }

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
        // This authority has to match the one registered with addURI in getUriMatcher.
        String prefix = "content://com.cytanix.util.provider.tables.YukeTable/";
        // Each table gets two entries that share one content URI. A null keyword marks the
        // whole-table route and 'appendWhere' marks the single-row route.
        addSubProviderUriFunConfig(subList, URI_YUKE, "YukeList", prefix + "YukeList", null);//list全部
        addSubProviderUriFunConfig(subList, URI_YUKE_ID, "YukeList", prefix + "YukeList", "appendWhere");//list单个

        addSubProviderUriFunConfig(subList, URI_YUKE_CHAT, "YukeChat", prefix + "YukeChat", null);// 聊天内容全部
        addSubProviderUriFunConfig(subList, URI_YUKE_CHAT_ID, "YukeChat", prefix + "YukeChat", "appendWhere");//单个

        addSubProviderUriFunConfig(subList, URI_SCANHISTORY, "ScanHistory", prefix + "ScanHistory", null);// 全部
        addSubProviderUriFunConfig(subList, URI_SCANHISTORY_ID, "ScanHistory", prefix + "ScanHistory", "appendWhere");//单个

        addSubProviderUriFunConfig(subList, URI_FISHBIGCHAT, "FishBigChat", prefix + "FishBigChat", null);// 聊天内容全部
        addSubProviderUriFunConfig(subList, URI_FISHBIGCHAT_ID, "FishBigChat", prefix + "FishBigChat", "appendWhere");//单个
        return subList;
    }

    @Override
    protected UriMatcher getUriMatcher() {
        // Any URI not added below makes match return NO_MATCH.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 列表
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "YukeList", 1);
        // '#' matches digits only, so .../YukeList/7 yields code 2 while .../YukeList/x yields
        // NO_MATCH.
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "YukeList/#", 2);

        // 聊天
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "YukeChat", 3);
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "YukeChat/#", 4);

        // 扫描历史
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "ScanHistory", 5);
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "ScanHistory/#", 6);

        // 大鱼聊天室的 聊天
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "FishBigChat", 7);
        // Codes 7 and 8 equal URI_FISHBIGCHAT and URI_FISHBIGCHAT_ID.
        uriMatcher.addURI("com.cytanix.util.provider.tables.YukeTable", "FishBigChat/#", 8);

        return uriMatcher;
    }

    /**
     * No ALTER or CREATE runs here, so for any old and new version pair this method leaves all
     * four tables as they are.
     */
    @Override
    protected void upgradeSqlExec(Context cx, SQLiteDatabase db, int oldVersion, int newVersion) {
        String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
    }

}
