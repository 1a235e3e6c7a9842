package com.cytanix.util.provider.tables;

public class House {

	// authority
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.House";

	/**
	 * Each table appends its name to this prefix to form its content URI.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
