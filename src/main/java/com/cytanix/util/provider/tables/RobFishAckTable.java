package com.cytanix.util.provider.tables;

public class RobFishAckTable {
	
	/**
	 * Must match the registered authority of the provider serving RobFishAck.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.RobFishAckTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
