/*
 * Keeps six club-related SQLite tables and routes content URIs to them under the FishBarInfo
 * authority. Each table has a whole-table code (odd) and a numeric-id code (even). getUriMatcher
 * resolves a URI to one of these twelve codes, and getProviderUriConfig links each code back to
 * its table and base URI. The two methods must therefore list the same codes and table names.
 * createSqlExec holds the current schema. upgradeSqlExec carries older databases forward one exact
 * version step at a time, for 85→86 and 88→89 only.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the club tables (FishBarClub, ClubMember, Notice, ClubTicket,
 * ClubMessagList and ClubLastTime) under authority com.cytanix.util.provider.tables.FishBarInfo.
 */
public class FishBarProvider extends BaseProvider {
	
	private static final String TAG = FishBarProvider.class.getSimpleName();
	// 锦鲤馆表
	private static final int URI_FISHBAR = 1;
	/**
	 * Codes 1 to 12 only have to be unique inside this provider. Each even code must stay exactly
	 * one above its table's odd code to keep the pairing used in both routing methods.
	 */
	private static final int URI_FISHBAR_ID = 2;
	
	// 成员
	private static final int URI_CLUBMEMBER = 3;
	private static final int URI_CLUBMEMBER_ID = 4;
	
	// 公告
	private static final int URI_NOTICE = 5;
	private static final int URI_NOTICE_ID = 6;
	
	//锦鲤馆门票 
	private static final int URI_CLUBTICKET = 7;
	private static final int URI_CLUBTICKET_ID = 8;
	
	//锦鲤馆单条消息
	private static final int URI_CLUBMESSAGELIST = 9;
	private static final int URI_CLUBMESSAGELIST_ID = 10;
	
	//锦鲤馆最后一次更新时间
	private static final int URI_CLUBLASTTIME = 11;
	private static final int URI_CLUBLASTTIME_ID = 12;
	
	
	/**
	 * Run order does not matter: no foreign keys or other cross-table references are declared.
	 * lCreateCode, lCode and lClubCode link rows only by convention of the writers.
	 */
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// Plain VARCHAR with no length gets TEXT affinity in SQLite, the same as the VARCHAR(512)
		// columns in the other providers.
		db.execSQL("CREATE TABLE IF NOT EXISTS FishBarClub (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCreateCode INTEGER ,"
				+ "bStatus INTEGER ,"
				+ "iCapacity INTEGER ,"
				+ "iGuest INTEGER ,"
				+ "iCheckDate INTEGER ,"
				+ "iRoomDate INTEGER ,"
				+ "iGiftDate INTEGER ,"
				+ "iTicketDate INTEGER ,"
				+ "strName VARCHAR ,"
				+ "strSign VARCHAR ,"
				+ "lCost INTEGER ,"
				+ "iCreateTime INTEGER );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS ClubMember (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"
				+ "lCreateCode INTEGER ,"
				+ "sVisitor INTEGER ,"
				+ "sHall INTEGER ,"
				+ "sBlackList INTEGER ,"
				+ "sLevel INTEGER ,"
				+ "sParam INTEGER ,"
				+ "sGroup INTEGER ,"
				+ "iLastTime INTEGER ,"
				+ "iCreateTime INTEGER ,"
				+ "iFish INTEGER ,"
				+ "iClass INTEGER ,"
				+ "iCheckDate INTEGER ,"
				+ "iMemberType INTEGER ,"
				+ "strName VARCHAR  );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS Notice (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"
				+ "lCreateCode INTEGER ,"
				+ "strTitle VARCHAR ,"
				+ "strContent VARCHAR ,"
				+ "strName VARCHAR ,"
				+ "lClubCode INTEGER ,"
				+ "iFlag INTEGER  );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS ClubTicket (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER ,"
				+ "sClass INTEGER ,"
				+ "sDayTicket INTEGER ,"
				+ "sMinTicket INTEGER, "
				+ "BTicketType INTEGER );");
		
		// ClubMessagList and ClubLastTime are also created in the 85→86 upgrade branch. Changes to
		// either statement have to be copied there.
		db.execSQL("CREATE TABLE IF NOT EXISTS ClubMessagList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lRoomCode INTEGER ,"
				+ "lClubCode INTEGER ,"
				+ "strTitle VARCHAR ,"
				+ "strContent VARCHAR ,"
				+ "iTime INTEGER ,"
				+ "strDate INTEGER ,"
				+ "waitRead INTEGER );");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS ClubLastTime (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "type INTEGER ,"
				+ "lastTime INTEGER,"
				+ "lCode INTEGER);");
		
	}

	/**
	 * Drops all six tables and their data. ClubRoom is not listed here because createSqlExec never
	 * creates it; only the 85→86 upgrade removes it.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists FishBarClub");
		db.execSQL("drop table if exists ClubMember");
		db.execSQL("drop table if exists Notice");
		db.execSQL("drop table if exists ClubTicket");
		db.execSQL("drop table if exists ClubMessagList");
		db.execSQL("drop table if exists ClubLastTime");
	}

	/**
	 * Six tables give twelve entries. Whole-table routes pass null as the last argument, and id
	 * routes pass "appendWhere" with the same base URI.
	 */
	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();	
		addSubProviderUriFunConfig(list, URI_FISHBAR, "FishBarClub",	"content://com.cytanix.util.provider.tables.FishBarInfo/FishBarClub", null);
		addSubProviderUriFunConfig(list, URI_FISHBAR_ID,"FishBarClub", "content://com.cytanix.util.provider.tables.FishBarInfo/FishBarClub", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_CLUBMEMBER, "ClubMember",	"content://com.cytanix.util.provider.tables.FishBarInfo/ClubMember", null);
		addSubProviderUriFunConfig(list, URI_CLUBMEMBER_ID,"ClubMember", "content://com.cytanix.util.provider.tables.FishBarInfo/ClubMember", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_NOTICE, "Notice",	"content://com.cytanix.util.provider.tables.FishBarInfo/Notice", null);
		addSubProviderUriFunConfig(list, URI_NOTICE_ID, "Notice", "content://com.cytanix.util.provider.tables.FishBarInfo/Notice", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_CLUBTICKET, "ClubTicket",	"content://com.cytanix.util.provider.tables.FishBarInfo/ClubTicket", null);
		addSubProviderUriFunConfig(list, URI_CLUBTICKET_ID, "ClubTicket", "content://com.cytanix.util.provider.tables.FishBarInfo/ClubTicket", "appendWhere" );
		
		addSubProviderUriFunConfig(list, URI_CLUBMESSAGELIST, "ClubMessagList",	"content://com.cytanix.util.provider.tables.FishBarInfo/ClubMessagList", null);
		addSubProviderUriFunConfig(list, URI_CLUBMESSAGELIST_ID, "ClubMessagList", "content://com.cytanix.util.provider.tables.FishBarInfo/ClubMessagList", "appendWhere" );
		
		addSubProviderUriFunConfig(list, URI_CLUBLASTTIME, "ClubLastTime",	"content://com.cytanix.util.provider.tables.FishBarInfo/ClubLastTime", null);
		addSubProviderUriFunConfig(list, URI_CLUBLASTTIME_ID, "ClubLastTime", "content://com.cytanix.util.provider.tables.FishBarInfo/ClubLastTime", "appendWhere" );
		return list;
	}

	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uri = new UriMatcher(UriMatcher.NO_MATCH);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "FishBarClub", URI_FISHBAR);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "FishBarClub/#", URI_FISHBAR_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubMember", URI_CLUBMEMBER);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubMember/#", URI_CLUBMEMBER_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "Notice", URI_NOTICE);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "Notice/#", URI_NOTICE_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubTicket", URI_CLUBTICKET);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubTicket/#", URI_CLUBTICKET_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubMessagList", URI_CLUBMESSAGELIST);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubMessagList/#", URI_CLUBMESSAGELIST_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubLastTime", URI_CLUBLASTTIME);
		uri.addURI("com.cytanix.util.provider.tables.FishBarInfo", "ClubLastTime/#", URI_CLUBLASTTIME_ID);
		return uri;
	}


	/**
	 * Each branch requires an exact pair of old and new versions. A database moved from 85
	 * straight to 89 would run neither branch in this method.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		String message = "oldVersion=" + oldVersion + ",newVersion="
				+ newVersion;
		if (oldVersion == 85 && newVersion == 86) {
		    // Removes the ClubRoom table from earlier schemas before the message tables are
		    // created. IF EXISTS keeps this from failing when that table was never made.
		    db.execSQL("drop table if exists ClubRoom");
			db.execSQL("CREATE TABLE IF NOT EXISTS ClubMessagList (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "lRoomCode INTEGER ,"
					+ "lClubCode INTEGER ,"
					+ "strTitle VARCHAR ,"
					+ "strContent VARCHAR ,"
					+ "iTime INTEGER ,"
					+ "strDate INTEGER ,"
					+ "waitRead INTEGER );");
			
			db.execSQL("CREATE TABLE IF NOT EXISTS ClubLastTime (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "type INTEGER ,"
					+ "lastTime INTEGER,"
					+ "lCode INTEGER);");
			// Adds the column that createSqlExec already puts in ClubTicket. SQLite throws on
			// ALTER TABLE ADD for a column that already exists, so this branch depends on the
			// table having been built before 86.
			db.execSQL("alter table ClubTicket add BTicketType INTERGE ");
		}else if (oldVersion == 88 && newVersion == 89) {
			// Existing Notice rows get NULL in iFlag because no default is given.
			db.execSQL("alter table Notice add iFlag INTERGE ");
		}

	}


}
