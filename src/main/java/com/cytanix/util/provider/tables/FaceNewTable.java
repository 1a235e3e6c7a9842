package com.cytanix.util.provider.tables;

public class FaceNewTable {

	/**
	 * Content URIs built from this resolve only to a provider registered under this authority
	 * string.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceNewTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
