/*
 * Content provider for the one CarInfo table in the per-account database set up by BaseProvider.
 * getUriMatcher maps CarInfo and numeric CarInfo/# under the CarTable authority to codes 1 and 2,
 * and getProviderUriConfig ties both codes to that table, the id code through appendWhere. The
 * same column list is written out in createSqlExec, dropTableOnUpgrade and upgradeSqlExec, so a
 * schema change must be made in all three.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarProvider extends BaseProvider {
    private static final String TAG = "CarProvider";
    
    private static final int URI_CARINFO = 1;
    private static final int URI_CARINFO_ID = 2;
    
    @Override
    protected void createSqlExec(Context context,SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CarInfo ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                + "lPlayerCode" + " INTEGER," 
                + "iIndex" + " INTEGER," 
                + "l4S" + " INTEGER," 
                + "sLogo" + " INTEGER,"
                + "iType" + " INTEGER,"
                + "strModel" + " VARCHAR(256),"
                + "iClean" + " INTEGER," 
                + "iCount" + " INTEGER);");
    }

    @Override
    protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists CarInfo");
    }
    
    @Override
    protected List<Map<String, String>> getProviderUriConfig() {
        List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
        
        // Both entries use the same table and URI string; only code 2 names appendWhere, whose
        // _id=%s format pairs with the CarInfo/# pattern.
        addSubProviderUriFunConfig(lists, URI_CARINFO, "CarInfo", "content://com.cytanix.util.provider.tables.CarTable/CarInfo", null);
        addSubProviderUriFunConfig(lists, URI_CARINFO_ID, "CarInfo", "content://com.cytanix.util.provider.tables.CarTable/CarInfo", "appendWhere");
        
        return lists;
    }
    
    /**
     * 自定义内容提供者，uri查询,匹配过程
     */
    @Override
    protected UriMatcher getUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.cytanix.util.provider.tables.CarTable", "CarInfo", URI_CARINFO);
        // # accepts only digits, so CarInfo/7 gives code 2 while CarInfo/abc gives NO_MATCH.
        matcher.addURI("com.cytanix.util.provider.tables.CarTable", "CarInfo/#", URI_CARINFO_ID);
        return matcher;
    }

    @Override
    protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // When the base policy answers false, CarInfo is dropped and recreated right here, so its
        // rows are cleared every time this method sees a false answer, as in 72 to 73; a true
        // answer is passed on unchanged.
        boolean flag = super.dropTableOnUpgrade(context, db, oldVersion, newVersion);
        if (!flag) {
            db.execSQL("drop table if exists CarInfo");
            db.execSQL("CREATE TABLE IF NOT EXISTS CarInfo ("
                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," 
                    + "lPlayerCode" + " INTEGER," 
                    + "iIndex" + " INTEGER," 
                    + "l4S" + " INTEGER," 
                    + "sLogo" + " INTEGER,"
                    + "iType" + " INTEGER,"
                    + "strModel" + " VARCHAR(256),"
                    + "iClean" + " INTEGER," 
                    + "iCount" + " INTEGER);");
        }
        return flag;
    }

    @Override
    protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // 72 -> 73: 重建 CarInfo 表
        if(oldVersion == 72 && newVersion == 73) {
            // The 72 to 73 step rebuilds CarInfo once more; any SQL error in it is caught and
            // dropped, so this method does not throw from the rebuild.
            try {
            	db.execSQL("drop table if exists CarInfo");
            	db.execSQL("CREATE TABLE IF NOT EXISTS CarInfo ("
	                    + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," 
	                    + "lPlayerCode" + " INTEGER," 
	                    + "iIndex" + " INTEGER," 
	                    + "l4S" + " INTEGER," 
	                    + "sLogo" + " INTEGER,"
	                    + "iType" + " INTEGER,"
	                    + "strModel" + " VARCHAR(256),"
	                    + "iClean" + " INTEGER," 
	                    + "iCount" + " INTEGER);");
            } catch (Exception e) {
            }
        }
    }
}
