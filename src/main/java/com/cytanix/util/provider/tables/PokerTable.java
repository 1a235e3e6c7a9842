package com.cytanix.util.provider.tables;

public class PokerTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.PokerTable";
	/**
	 * Ends with a slash so a table name can be appended; URI_FORMAT + "PokerHistory" equals
	 * PokerHistory.CONTENT_URI_STRING.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
