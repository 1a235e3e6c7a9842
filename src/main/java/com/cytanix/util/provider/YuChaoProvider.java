/*
 * Defines the SQLite schema and URI routing for three tables, YuChaoList, YuChaoContent and
 * YuChaoGains, by overriding hooks of BaseProvider. createSqlExec builds all three tables and
 * dropSqlExecOnUpgrade removes them. upgradeSqlExec applies step changes only for the exact
 * version pairs 76→77, 77→78 and 78→79. getProviderUriConfig and getUriMatcher describe the same
 * six routes, one whole-table path and one numeric-id path per table. Both methods use the integer
 * codes 1 to 6, so they must be kept in step whenever a route is added or renumbered.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the YuChaoList, YuChaoContent and YuChaoGains tables under the authority
 * com.cytanix.util.provider.tables.YuChaoTable. It supplies table creation, drop, URI config and
 * matcher hooks to BaseProvider.
 */
public class YuChaoProvider extends BaseProvider {

    private static final String TAG = "YuChaoProvider";

    // ====================================URI begin===============================================
    private static final int URI_YUCHAOLIST = 1;
    /**
     * Codes come in pairs per table: the odd code addresses the whole table and the following even
     * code a single row by numeric id. getUriMatcher repeats these values as literals, so a change
     * here must be mirrored there.
     */
    private static final int URI_YUCHAOLIST_ID = 2;

    private static final int URI_YUCHAOCONTENT = 3;
    private static final int URI_YUCHAOCONTENT_ID = 4;

    /**
     * Despite the DETAIL name, this pair routes to the YuChaoGains table in both
     * getProviderUriConfig and getUriMatcher.
     */
    private static final int URI_YUCHAODETAIL = 5;
    private static final int URI_YUCHAODETAIL_ID = 6;
    // ====================================URI end=================================================


    @Override
    protected void createSqlExec(Context cx, SQLiteDatabase db) {
        /*
         * 列表
         */
        String yuchaoList = "CREATE TABLE IF NOT EXISTS YuChaoList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "tideCode" + " INTEGER,"
                + "lentityCode" + " INTEGER ,"
                + "updateFlag" + " INTEGER,"
                + "ISREPEAT" + " INTEGER,"
                + "date" + " DATE" + ");";
        // IF NOT EXISTS turns each statement into a no-op when the table is already present.
        // Calling this on an existing database therefore neither fails nor changes the existing
        // columns.
        db.execSQL(yuchaoList);

        /*
         * 鱼潮详情
         */
        String yuchaoContent = "CREATE TABLE IF NOT EXISTS YuChaoContent (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "tideCode" + " INTEGER,"
                + "lentityCode" + " INTEGER,"
                + "playerCode" + " INTEGER,"
                + "Origin" + " INTEGER,"
                + "type" + " INTEGER,"
                + "date" + " DATE,"
                + "isMystery" + " INTEGER,"
                + "level" + " INTEGER,"
                + "amount" + " INTEGER,"
                + "push" + " INTEGER DEFAULT 0,"
                + "unRead" + " INTEGER DEFAULT 0,"
                + "mode" + " INTEGER DEFAULT 0,"
                + "existsCode" + " VARCHAR DEFAULT '',"
                + "expand" + " INTEGER"
                + ");";
        // Columns declared with DEFAULT get 0 or '' when an insert omits them. The remaining
        // columns, such as tideCode, level and expand, stay NULL.
        db.execSQL(yuchaoContent);

        /*
         * 收入统计
         */
        String sql = "CREATE TABLE IF NOT EXISTS YuChaoGains (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "wind" + " INTEGER DEFAULT 0,"
                + "water" + " INTEGER DEFAULT 0,"
                + "fish" + " INTEGER DEFAULT 0,"
                + "bait" + " INTEGER DEFAULT 0,"
                + "glue" + " INTEGER DEFAULT 0,"
                + "_string" + " INTEGER DEFAULT 0,"
                + "poker" + " INTEGER DEFAULT 0,"
                + "leather" + " INTEGER DEFAULT 0,"
                + "date" + " DATE DEFAULT ''"
                + " );";
        // Unlike YuChaoList and YuChaoContent, the date column here defaults to an empty string
        // rather than NULL.
        db.execSQL(sql);
    }

    @Override
    protected void dropSqlExecOnUpgrade(Context cx, SQLiteDatabase db) {
        // IF EXISTS lets each drop succeed even when the table was never created. The three drops
        // are independent of each other, so their order does not matter.
        db.execSQL("drop table if exists YuChaoList");
        db.execSQL("drop table if exists YuChaoContent");
        db.execSQL("drop table if exists YuChaoGains");
    }

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        // Each call appends one entry built from a code, a table name, a full content URI and an
        // optional keyword.
        List<Map<String, String>> subList = new ArrayList<Map<String, String>>();
        // The authority in this prefix must equal the one passed to addURI in getUriMatcher;
        // UriMatcher compares the authority, so a URI built with a different one would not match.
        String prefix = "content://com.cytanix.util.provider.tables.YuChaoTable/";
        // The whole-table and single-row entries of a table share the same content URI string and
        // differ only in code and keyword. A null keyword goes with the bare table path, while
        // 'appendWhere' goes with the even code that the matcher binds to the '#' path.
        addSubProviderUriFunConfig(subList, URI_YUCHAOLIST, "YuChaoList", prefix + "YuChaoList", null);//list全部
        addSubProviderUriFunConfig(subList, URI_YUCHAOLIST_ID, "YuChaoList", prefix + "YuChaoList", "appendWhere");//list单个

        addSubProviderUriFunConfig(subList, URI_YUCHAOCONTENT, "YuChaoContent", prefix + "YuChaoContent", null);//详情全部
        addSubProviderUriFunConfig(subList, URI_YUCHAOCONTENT_ID, "YuChaoContent", prefix + "YuChaoContent", "appendWhere");//详情单个

        addSubProviderUriFunConfig(subList, URI_YUCHAODETAIL, "YuChaoGains", prefix + "YuChaoGains", null);//收入统计
        addSubProviderUriFunConfig(subList, URI_YUCHAODETAIL_ID, "YuChaoGains", prefix + "YuChaoGains", "appendWhere");
        return subList;
    }

    @Override
    protected UriMatcher getUriMatcher() {
        // match returns NO_MATCH for any URI not registered below, for example one naming an
        // unknown table.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 列表
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoList", 1);
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoList/#", 2);

        // 鱼潮详情
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoContent", 3);
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoContent/#", 4);

        // 收入统计
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoGains", 5);
        // Code 6 equals URI_YUCHAODETAIL_ID, the single-row route into YuChaoGains.
        uriMatcher.addURI("com.cytanix.util.provider.tables.YuChaoTable", "YuChaoGains/#", 6);
        return uriMatcher;
    }

    /**
     * Only three exact version pairs are handled. Any other pair, including a multi-step jump such
     * as 76→79, runs no statement here.
     */
    @Override
    protected void upgradeSqlExec(Context cx, SQLiteDatabase db, int oldVersion, int newVersion) {
        String versionInfo = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;

        // Both 76→77 and 77→78 run the same three CREATE TABLE IF NOT EXISTS statements as
        // createSqlExec. Tables missing at those versions are created with the full current column
        // set, and tables that already exist are left unchanged.
        if (oldVersion == 76 && newVersion == 77) {
            /*
             * 列表
             */
            String yuchaoList = "CREATE TABLE IF NOT EXISTS YuChaoList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "tideCode" + " INTEGER,"
                    + "lentityCode" + " INTEGER ,"
                    + "updateFlag" + " INTEGER,"
                    + "ISREPEAT" + " INTEGER,"
                    + "date" + " DATE" + ");";
            db.execSQL(yuchaoList);

            /*
             * 鱼潮详情
             */
            String yuchaoContent = "CREATE TABLE IF NOT EXISTS YuChaoContent (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "tideCode" + " INTEGER,"
                    + "lentityCode" + " INTEGER,"
                    + "playerCode" + " INTEGER,"
                    + "Origin" + " INTEGER,"
                    + "type" + " INTEGER,"
                    + "date" + " DATE,"
                    + "isMystery" + " INTEGER,"
                    + "level" + " INTEGER,"
                    + "amount" + " INTEGER,"
                    + "push" + " INTEGER DEFAULT 0,"
                    + "unRead" + " INTEGER DEFAULT 0,"
                    + "mode" + " INTEGER DEFAULT 0,"
                    + "existsCode" + " VARCHAR DEFAULT '',"
                    + "expand" + " INTEGER"
                    + ");";
            db.execSQL(yuchaoContent);

            /*
             * 收入统计
             */
            String sql = "CREATE TABLE IF NOT EXISTS YuChaoGains (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "wind" + " INTEGER DEFAULT 0,"
                    + "water" + " INTEGER DEFAULT 0,"
                    + "fish" + " INTEGER DEFAULT 0,"
                    + "bait" + " INTEGER DEFAULT 0,"
                    + "glue" + " INTEGER DEFAULT 0,"
                    + "_string" + " INTEGER DEFAULT 0,"
                    + "poker" + " INTEGER DEFAULT 0,"
                    + "leather" + " INTEGER DEFAULT 0,"
                    + "date" + " DATE DEFAULT ''"
                    + " );";
            db.execSQL(sql);
        } else if (oldVersion == 77 && newVersion == 78) {
            /*
             * 列表
             */
            String yuchaoList = "CREATE TABLE IF NOT EXISTS YuChaoList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "tideCode" + " INTEGER,"
                    + "lentityCode" + " INTEGER ,"
                    + "updateFlag" + " INTEGER,"
                    + "ISREPEAT" + " INTEGER,"
                    + "date" + " DATE" + ");";
            db.execSQL(yuchaoList);

            /*
             * 鱼潮详情
             */
            String yuchaoContent = "CREATE TABLE IF NOT EXISTS YuChaoContent (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "tideCode" + " INTEGER,"
                    + "lentityCode" + " INTEGER,"
                    + "playerCode" + " INTEGER,"
                    + "Origin" + " INTEGER,"
                    + "type" + " INTEGER,"
                    + "date" + " DATE,"
                    + "isMystery" + " INTEGER,"
                    + "level" + " INTEGER,"
                    + "amount" + " INTEGER,"
                    + "push" + " INTEGER DEFAULT 0,"
                    + "unRead" + " INTEGER DEFAULT 0,"
                    + "mode" + " INTEGER DEFAULT 0,"
                    + "existsCode" + " VARCHAR DEFAULT '',"
                    + "expand" + " INTEGER"
                    + ");";
            db.execSQL(yuchaoContent);

            /*
             * 收入统计
             */
            String sql = "CREATE TABLE IF NOT EXISTS YuChaoGains (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "wind" + " INTEGER DEFAULT 0,"
                    + "water" + " INTEGER DEFAULT 0,"
                    + "fish" + " INTEGER DEFAULT 0,"
                    + "bait" + " INTEGER DEFAULT 0,"
                    + "glue" + " INTEGER DEFAULT 0,"
                    + "_string" + " INTEGER DEFAULT 0,"
                    + "poker" + " INTEGER DEFAULT 0,"
                    + "leather" + " INTEGER DEFAULT 0,"
                    + "date" + " DATE DEFAULT ''"
                    + " );";
            db.execSQL(sql);
        } else if (oldVersion == 78 && newVersion == 79) {
            // This branch adds five columns, one statement each. SQLite rejects ADD for a column
            // name that already exists, so this step expects YuChaoContent and YuChaoGains to lack
            // mode, poker, _string, leather and existsCode.
            db.execSQL("alter table YuChaoContent add mode integer default 0 ");

            db.execSQL("alter table YuChaoGains add poker integer default 0 ");

            db.execSQL("alter table YuChaoGains add _string integer default 0 ");

            db.execSQL("alter table YuChaoGains add leather integer default 0 ");

            // Because the column is added with default '', existing rows read existsCode as an
            // empty string rather than NULL.
            db.execSQL("alter table YuChaoContent add existsCode varchar default '' ");
        }
    }

}
