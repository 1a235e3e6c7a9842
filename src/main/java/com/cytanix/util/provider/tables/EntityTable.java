package com.cytanix.util.provider.tables;

/**
 * EntityInfo -- 实体信息
 * EntityHistory -- 联系历史
 *
 */
public class EntityTable {
	/**
	 * Every table URI below is this prefix plus a table name, so AUTHORITY must match the
	 * authority the provider registers.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.EntityTable";		// ContentProvider URI 中用到
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";						// ContentProvider URI 前缀
	
}
