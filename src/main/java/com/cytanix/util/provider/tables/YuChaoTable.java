package com.cytanix.util.provider.tables;

public class YuChaoTable {
	/**
	 * Content URIs built below resolve only to a provider registered under this exact authority.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.YuChaoTable";
	
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
