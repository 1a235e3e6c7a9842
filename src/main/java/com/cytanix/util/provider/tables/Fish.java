package com.cytanix.util.provider.tables;

/**
 * 该类描述的是AnyFish本地数据库
 */
public class Fish{
	/**Authority*/
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Fish";
	/**uri 公共前缀 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
}
