package com.cytanix.util.provider.tables;

public class YukeTable {
	
	/**
	 * Content URIs built below resolve only to a provider registered under this exact authority.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.YukeTable";
	
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
