package com.cytanix.util.provider.tables;

public class FaceLocalInfo {

	/**
	 * Content URIs built from this resolve only to a provider registered under this authority
	 * string.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceLocalInfo";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
