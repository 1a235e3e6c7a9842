package com.cytanix.util.provider.tables;

public class WorkChats {

	/**
	 * Every table's CONTENT_URI is built from this authority, so changing it changes the URI of
	 * every table.
	 */
	public final static String AUTHORITY = "com.cytanix.util.provider.tables.WorkChats";
	public final static String URI_FORMAT = "content://" + AUTHORITY + "/";
}
