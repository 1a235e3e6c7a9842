package com.cytanix.util.provider.tables;

public class RecordVisitTable {
	
	/**
	 * This exact string, including its facepool segment, must be the provider's registered
	 * authority.
	 */
	public static final String AUTHORITY = "com.cytanix.facepool.provider.tables.RecordVisitTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
