/*
 * Holds the authority, URIs, SQL strings and column names for StepTable, which StepProvider uses
 * to create, drop and route the table.
 */
package com.cytanix.app.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class StepTables {
	public static final String AUTHORITY = "com.cytanix.app.provider.StepTables";
    /**
     * The trailing slash lets URI_FORMAT + TABLE_NAME produce the same string as
     * CONTENT_URI_STRING.
     */
    public static final String URI_FORMAT = "content://" + StepTables.AUTHORITY + "/";

	public StepTables() { }

	/**
	 * BaseColumns supplies _ID ("_id"), which CREATE_TABLE uses as the autoincrement primary key.
	 */
	public static final class StepTable implements BaseColumns {

		public static final String TABLE_NAME = "StepTable";

		public static final Uri CONTENT_URI = Uri.parse("content://"
	            + StepTables.AUTHORITY + "/" + TABLE_NAME);
		public static final String DROP_TABLE = "drop table if exists "
	            + TABLE_NAME;
		public static final String CONTENT_URI_STRING = "content://"
	            + StepTables.AUTHORITY + "/" + TABLE_NAME;
		/**
		 * IF NOT EXISTS makes a repeated create call harmless, and every non-key column is an
		 * INTEGER that defaults to 0.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
	            + TABLE_NAME + " (" + _ID
	            + " INTEGER PRIMARY KEY AUTOINCREMENT"
	            + ", account_code INTEGER DEFAULT 0"
	            + ",today_step INTEGER DEFAULT 0"
	            + ",step_on INTEGER DEFAULT 0"
	            + ",car INTEGER DEFAULT 0"
	            + ",new_step INTEGER DEFAULT 0"
	            + ",phone_lasttime INTEGER DEFAULT 0"
	            + ",phone_total_step INTEGER DEFAULT 0"
	            + ");";

		/**
		 * These names must match the column names in CREATE_TABLE exactly; AC maps to
		 * account_code.
		 */
		public static final String AC = "account_code";
		public static final String TODAY_STEP = "today_step";
		public static final String STEP_ON = "step_on";
		public static final String CAR = "car";
		public static final String NEW_STEP = "new_step";
		public static final String PHONE_LASTTIME = "phone_lasttime";
		public static final String PHONE_TOTAL_STEP = "phone_total_step";

	}
}
