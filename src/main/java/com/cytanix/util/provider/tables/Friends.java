package com.cytanix.util.provider.tables;

/**
 * Every table's content URI is built from this authority.
 */
public class Friends {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Friends";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
