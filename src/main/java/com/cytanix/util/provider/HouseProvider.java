/*
 * Registers the MyHouse table with BaseProvider: its CREATE statement, its drop on upgrade, and
 * the matcher and config entries that route both the table URI and its row-ID form to it.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseProvider extends BaseProvider {

    private static final String TAG = "HouseProvider";

    /**
     * Code 1 is the MyHouse collection URI and code 2 the MyHouse/# row URI; both routing methods
     * use these same two constants.
     */
    private static final int URI_MYHOUSE = 1;
    private static final int URI_MYHOUSE_ID = 2;

    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // No column besides _id has a constraint, so duplicate lCode values are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS MyHouse (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ," +
                "iTime INTEGER,iPrice INTEGER,iActiveTime INTEGER,strName VARCHAR,bFlag INTEGER,bStatus INTEGER,bRe1 INTEGER,bRe2 INTEGER );");

    }

    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        // Dropping discards every stored house row; nothing is copied to a new table first.
        db.execSQL("drop table if exists MyHouse");
    }

    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs no SQL for any version pair.
        String info = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
    }

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> subUriList = new ArrayList<Map<String, String>>();

        addSubProviderUriFunConfig(subUriList, URI_MYHOUSE, "MyHouse", "content://com.cytanix.util.provider.tables.House/MyHouse", null);

        addSubProviderUriFunConfig(subUriList, URI_MYHOUSE_ID, "MyHouse", "content://com.cytanix.util.provider.tables.House/MyHouse", "appendWhere");


        return subUriList;
    }

    @Override
    protected UriMatcher getUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.cytanix.util.provider.tables.House", "MyHouse", URI_MYHOUSE);
        matcher.addURI("com.cytanix.util.provider.tables.House", "MyHouse/#", URI_MYHOUSE_ID);
        return matcher;
    }
}
