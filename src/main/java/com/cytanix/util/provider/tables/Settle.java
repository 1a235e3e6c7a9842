package com.cytanix.util.provider.tables;

public class Settle {
	
	/**
	 * Must equal the authority of the provider that serves RecordSettle.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Settle";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
