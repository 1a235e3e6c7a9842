package com.cytanix.util.provider.tables;

/**
 * FaceClientChat -- 大鱼聊天缓存
 * FaceClientItem -- 大鱼聊天界面的条目缓存
 *
 */
public class FaceClientTable {

	/**
	 * A separate authority from EntityTable, so these URIs resolve through their own provider.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceClientTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

}
