package com.cytanix.util.provider.tables;

/**
 * 大鱼表情
 * 
 * Face -- 有效表情信息
 * FacePathMap -- 表情存储映射
 * 
 * 
 */
public class FaceInfo {

	/**
	 * A third authority; Face and FacePathMap resolve through it.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceInfo";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
}
