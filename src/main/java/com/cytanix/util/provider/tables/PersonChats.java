package com.cytanix.util.provider.tables;

public class PersonChats {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.PersonChats";
	/**
	 * Ends with a slash so a table name can be appended; URI_FORMAT + "PersonChat" equals
	 * PersonChat.CONTENT_URI_STRING.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
