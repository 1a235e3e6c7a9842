package com.cytanix.util.provider.tables;

public class RecordMessageTable {
	
	/**
	 * Must match the authority the content provider is registered under.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.RecordMessageTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
