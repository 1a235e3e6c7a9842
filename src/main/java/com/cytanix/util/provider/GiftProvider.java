/*
 * Declares the schema and URI routing for a single GiftInfo table as hooks of BaseProvider.
 * createSqlExec builds the table, and dropSqlExecOnUpgrade and upgradeSqlExec handle version
 * changes. getUriMatcher and getProviderUriConfig map incoming URIs to the table through shared
 * integer codes.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftProvider extends BaseProvider {

	private static final String TAG = "GiftProvider";

    /**
     * Codes shared by getUriMatcher and getProviderUriConfig: code 1 is the whole-table URI and
     * code 2 the URI ending in a numeric row ID, so changing one place means changing the other.
     */
    private static final int URI_GIFTINFO = 1;
    private static final int URI_GIFTINFO_ID = 2;

	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
        // lCode is UNIQUE, so two rows can't share a gift code; iHarvestHelp is already in this
        // statement, so a freshly created table needs no upgrade step.
        db.execSQL("CREATE TABLE IF NOT EXISTS GiftInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,lCode INTEGER UNIQUE,bExtObject INTEGER,bClass INTEGER,bLevel INTEGER,sType INTEGER,iCursor INTEGER,lReceiver INTEGER,iTargetObject INTEGER,iStatus INTEGER,iDeposit INTEGER,iRe1 INTEGER,iFeedObject INTEGER,iRoom INTEGER,iFriend INTEGER,iApplyObject INTEGER,iUpdateTime INTEGER,iFeedTime INTEGER,strGiftName VARCHAR,sFriendCount INTEGER,bIcon INTEGER,bDeliveryObject INTEGER,iLimitTime INTEGER,lSupportMerchant INTEGER,iSupportFish INTEGER,iCreateTime INTEGER,iDeliveryTime INTEGER,reserveArray BOLB,bMac INTEGER,lPlayerCode INTEGER,iHarvestHelp INTEGER);");

	}

	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
        db.execSQL("drop table if exists GiftInfo");

	}

	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        String info = "oldVersion=" + oldVersion + ",newVersion=" + newVersion;
        // Only the exact 74 to 75 step adds the iHarvestHelp column; any other pair, for example
        // 73 to 75, runs nothing here.
        if (oldVersion == 74 && newVersion == 75){
            db.execSQL("alter table GiftInfo add iHarvestHelp INTERGE ");
        }

	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> subUriList = new ArrayList<Map<String, String>>();
		addSubProviderUriFunConfig(subUriList,URI_GIFTINFO, "GiftInfo", "content://com.cytanix.util.provider.tables.GiftTable/GiftInfo", null);
        addSubProviderUriFunConfig(subUriList,URI_GIFTINFO_ID, "GiftInfo", "content://com.cytanix.util.provider.tables.GiftTable/GiftInfo", "appendWhere");

		return subUriList;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI("com.cytanix.util.provider.tables.GiftTable", "GiftInfo", URI_GIFTINFO);
        // The # wildcard matches only digits, so GiftInfo/12 gets code 2 while GiftInfo/abc
        // matches no code.
        matcher.addURI("com.cytanix.util.provider.tables.GiftTable", "GiftInfo/#", URI_GIFTINFO_ID);

		return matcher;
	}

}
