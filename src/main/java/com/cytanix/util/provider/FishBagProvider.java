/*
 * Keeps a two-table SQLite schema, Card and TicketCard, and maps content URIs onto it, giving each
 * table a whole-table route and a numeric-id route. getUriMatcher turns an incoming URI into one
 * of four integer codes. getProviderUriConfig pairs those same codes with a table name and base
 * URI, so the two methods must stay in step. createSqlExec holds the current schema, while
 * upgradeSqlExec acts only on the exact steps 82→83 and 83→84.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for the Card and TicketCard tables under authority
 * com.cytanix.util.provider.tables.FishBag. Table creation, dropping, upgrade and URI routing are
 * supplied to BaseProvider through the overrides below.
 */
public class FishBagProvider extends BaseProvider {

	private static final String TAG = FishBagProvider.class.getSimpleName();
	/**
	 * Match codes shared by getUriMatcher and getProviderUriConfig. An odd code addresses a whole
	 * table and the next even code addresses one row by numeric id. They only need to be unique
	 * within this provider, so the other providers reuse 1, 2 and so on.
	 */
	private static final int URI_CARD = 1;
	private static final int URI_CARD_ID = 2;
	
	private static final int URI_TICKETCARD = 3;
	private static final int URI_TICKETCARD_ID = 4;
	
	/**
	 * Builds the full current schema. IF NOT EXISTS makes a second run harmless, but a table that
	 * already exists keeps its old columns, so a new column added here reaches existing databases
	 * only through an ALTER in upgradeSqlExec.
	 */
	@Override
	protected void createSqlExec(Context context, SQLiteDatabase db) {
		// SQLite treats VARCHAR(512) as TEXT affinity and does not enforce the 512 limit.
		db.execSQL("CREATE TABLE IF NOT EXISTS Card (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lCode INTEGER,"
				+ "iExt INTEGER,"
				+ "iFrom INTEGER,"
				+ "iClass INTEGER,"
				+ "iDiscount INTEGER,"
				+ "iPrice INTEGER,"
				+ "iPicture INTEGER,"
				+ "iCursor INTEGER,"
				+ "iSerial INTEGER,"
				+ "iFlag INTEGER,"
				+ "iStartDate INTEGER,"
				+ "iExpireDate INTEGER,"
				+ "lEentity INTEGER,"
				+ "iLongitude INTEGER,"
				+ "iLatitude INTEGER,"
				+ "iCreateTime INTEGER,"
				+ "iCount INTEGER,"
				+ "iOverdue INTEGER,"
				+ "iUsed INTEGER,"
				+ "iRe INTEGER,"
				+ "lPaper INTEGER,"
				+ "lTicketCode INTEGER,"
				+ "strEntityName VARCHAR(512),"
				+ "strEntityDes VARCHAR(512),"
				+ "lToken INTEGER);" );	
		
		db.execSQL("CREATE TABLE IF NOT EXISTS TicketCard (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "lTicketCode INTEGER,"
				+ "iMax INTEGER,"
				+ "iClass INTEGER,"
				+ "iDiscount INTEGER,"
				+ "iPrice INTEGER,"
				+ "lEntity INTEGER,"
				+ "longitude INTEGER,"
				+ "latitude INTEGER,"
				+ "iStartTime INTEGER,"
				+ "strStartData  VARCHAR(512),"
				+ "iExpireTime INTEGER,"
				+ "strExpireData VARCHAR(512),"
				+ "strName VARCHAR(512),"
				+ "strDesc VARCHAR(512),"
				+ "bFreeze INTEGER );" );		
	}

	/**
	 * Drops both tables with all their rows. IF EXISTS turns each statement into a no-op when that
	 * table is missing.
	 */
	@Override
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {
		db.execSQL("drop table if exists Card");
		db.execSQL("drop table if exists TicketCard");
	}

	@Override
	protected List<Map<String, String>> getProviderUriConfig() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();	
		addSubProviderUriFunConfig(list, URI_CARD, "Card",	"content://com.cytanix.util.provider.tables.FishBag/Card", null);
		// The id route reuses the table's base URI. The only difference from the whole-table route
		// is "appendWhere" in place of null.
		addSubProviderUriFunConfig(list, URI_CARD_ID, "Card", "content://com.cytanix.util.provider.tables.FishBag/Card", "appendWhere");
		
		addSubProviderUriFunConfig(list, URI_TICKETCARD, "TicketCard",	"content://com.cytanix.util.provider.tables.FishBag/TicketCard", null);
		addSubProviderUriFunConfig(list, URI_TICKETCARD_ID, "TicketCard", "content://com.cytanix.util.provider.tables.FishBag/TicketCard", "appendWhere" );
	
		return list;
	}

	/**
	 * Example: .../FishBag/Card matches URI_CARD (1), and .../FishBag/Card/7 matches URI_CARD_ID
	 * (2) because # accepts one all-digit segment. .../Card/x or any other authority returns the
	 * root code NO_MATCH (-1).
	 */
	@Override
	protected UriMatcher getUriMatcher() {
		UriMatcher uri = new UriMatcher(UriMatcher.NO_MATCH);
		uri.addURI("com.cytanix.util.provider.tables.FishBag", "Card", URI_CARD);
		uri.addURI("com.cytanix.util.provider.tables.FishBag", "Card/#", URI_CARD_ID);
		
		uri.addURI("com.cytanix.util.provider.tables.FishBag", "TicketCard", URI_TICKETCARD);
		uri.addURI("com.cytanix.util.provider.tables.FishBag", "TicketCard/#", URI_TICKETCARD_ID);
		return uri;
	}

	/**
	 * Each branch tests the old and new version together, so a jump such as 82 to 84 matches
	 * neither branch and does nothing here.
	 */
	@Override
	protected void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		String message = "upgradeSqlExec, old:" + oldVersion + ", newVersion:" + newVersion;
		if (oldVersion == 82 && newVersion == 83) {
			// Repeats createSqlExec word for word, so a database upgraded from 82 ends up with the
			// same tables as a fresh one; edit both copies together.
			db.execSQL("CREATE TABLE IF NOT EXISTS Card (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "lCode INTEGER,"
					+ "iExt INTEGER,"
					+ "iFrom INTEGER,"
					+ "iClass INTEGER,"
					+ "iDiscount INTEGER,"
					+ "iPrice INTEGER,"
					+ "iPicture INTEGER,"
					+ "iCursor INTEGER,"
					+ "iSerial INTEGER,"
					+ "iFlag INTEGER,"
					+ "iStartDate INTEGER,"
					+ "iExpireDate INTEGER,"
					+ "lEentity INTEGER,"
					+ "iLongitude INTEGER,"
					+ "iLatitude INTEGER,"
					+ "iCreateTime INTEGER,"
					+ "iCount INTEGER,"
					+ "iOverdue INTEGER,"
					+ "iUsed INTEGER,"
					+ "iRe INTEGER,"
					+ "lPaper INTEGER,"
					+ "lTicketCode INTEGER,"
					+ "strEntityName VARCHAR(512),"
					+ "strEntityDes VARCHAR(512),"
					+ "lToken INTEGER);" );	
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TicketCard (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "lTicketCode INTEGER,"
					+ "iMax INTEGER,"
					+ "iClass INTEGER,"
					+ "iDiscount INTEGER,"
					+ "iPrice INTEGER,"
					+ "lEntity INTEGER,"
					+ "longitude INTEGER,"
					+ "latitude INTEGER,"
					+ "iStartTime INTEGER,"
					+ "strStartData  VARCHAR(512),"
					+ "iExpireTime INTEGER,"
					+ "strExpireData VARCHAR(512),"
					+ "strName VARCHAR(512),"
					+ "strDesc VARCHAR(512),"
					+ "bFreeze INTEGER );" );			
		} else if (oldVersion == 83 && newVersion == 84) {
			// ALTER TABLE ADD leaves existing rows NULL in the new column, since no default is
			// given. It throws SQLiteException if the column already exists, so this step expects
			// tables that do not yet have iFlag or bFreeze.
			db.execSQL("alter table Card add iFlag INTERGE ");
			db.execSQL("alter table TicketCard add bFreeze INTERGE ");
		}

	}

}
