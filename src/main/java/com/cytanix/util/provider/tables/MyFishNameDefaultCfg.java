package com.cytanix.util.provider.tables;

public class MyFishNameDefaultCfg {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.MyFishNameDefaultCfg";

	/**
	 * Each table appends its name to this prefix to form its content URI.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
