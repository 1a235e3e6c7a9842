package com.cytanix.util.provider.tables;

/**
 * Authority for EntityPoolChat; its URI is URI_FORMAT plus the table name.
 */
public class EntityPoolTable {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.EntityPoolTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
