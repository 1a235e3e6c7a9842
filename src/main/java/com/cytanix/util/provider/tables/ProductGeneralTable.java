package com.cytanix.util.provider.tables;

public class ProductGeneralTable {
	        
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.ProductGeneralTable";
	
	/**
	 * Ends with a slash so a table name can be appended; URI_FORMAT + "ProductGeneralInfo" equals
	 * ProductGeneralInfo.CONTENT_URI_STRING.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
