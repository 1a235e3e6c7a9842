package com.cytanix.util.provider.tables;

public class GiftTable {

	/**
	 * Content provider authority for the gift tables; the URI format below is built from it.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.GiftTable";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
