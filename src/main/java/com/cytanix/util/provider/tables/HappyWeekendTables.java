package com.cytanix.util.provider.tables;

public class HappyWeekendTables {

	/**
	 * Content provider authority for this table group; the URI format below is built from it.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.HappyWeekendTables";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
