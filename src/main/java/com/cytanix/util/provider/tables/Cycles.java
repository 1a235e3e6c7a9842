package com.cytanix.util.provider.tables;

/**
 * Authority for every Cycles table; each table URI is URI_FORMAT plus its table name.
 */
public class Cycles {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Cycles";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
