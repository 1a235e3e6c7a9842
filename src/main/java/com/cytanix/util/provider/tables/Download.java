package com.cytanix.util.provider.tables;

/**
 * Separate authority from Cycles; Resource and ResourceDownloadInfo URIs are built from
 * URI_FORMAT.
 */
public class Download {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Download";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
