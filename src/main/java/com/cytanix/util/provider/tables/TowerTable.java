package com.cytanix.util.provider.tables;

public class TowerTable {
	
	/**
	 * Must match the authority of the provider serving TowerHistory.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.TowerTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
