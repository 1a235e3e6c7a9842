/*
 * Supplies BaseProvider with the HappyWeekendInfo table's schema and the two URIs, whole table and
 * single row, that reach it.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HappyWeekendProvider  extends BaseProvider {

    private static final String TAG = "HappyWeekendProvider";

    /**
     * Code 1 marks the whole-table URI and code 2 the row-ID URI; both getUriMatcher and
     * getProviderUriConfig pair these codes with HappyWeekendInfo.
     */
    private static final int URI_APKSERVICEINFO = 1;
    private static final int URI_APKSERVICEINFO_ID = 2;

    @Override
    protected void createSqlExec(Context context, SQLiteDatabase db) {
        // Unlike GiftInfo, lCode here has no UNIQUE constraint, so several rows may carry the same
        // code; the bs columns are stored as BLOBs.
        db.execSQL("CREATE TABLE IF NOT EXISTS HappyWeekendInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER  ," +
                "lOwnerCode INTEGER,bsLinkCode BLOB  ,bsWeight BLOB,bsCount BLOB,strName VARCHAR(1024),IEntityCode INTEGER,iRecruitment INTEGER );");

    }

    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists HappyWeekendInfo");
    }

    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // Builds a version string but runs no SQL, so no version pair alters this table here.
        String info = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
    }

    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> subUriList = new ArrayList<Map<String, String>>();

        addSubProviderUriFunConfig(subUriList, URI_APKSERVICEINFO, "HappyWeekendInfo", "content://com.cytanix.util.provider.tables.HappyWeekendTables/HappyWeekendInfo", null);

        // The row-ID entry is tagged "appendWhere" while the whole-table entry passes null; the
        // URI string is the same for both, and only the code tells them apart.
        addSubProviderUriFunConfig(subUriList, URI_APKSERVICEINFO_ID, "HappyWeekendInfo", "content://com.cytanix.util.provider.tables.HappyWeekendTables/HappyWeekendInfo", "appendWhere");


        return subUriList;
    }

    @Override
    protected UriMatcher getUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.cytanix.util.provider.tables.HappyWeekendTables", "HappyWeekendInfo", URI_APKSERVICEINFO);
        // Authority and path must match the content URIs in getProviderUriConfig;
        // HappyWeekendInfo/7 resolves to code 2.
        matcher.addURI("com.cytanix.util.provider.tables.HappyWeekendTables", "HappyWeekendInfo/#", URI_APKSERVICEINFO_ID);
        return matcher;
    }
}
