package com.cytanix.util.struct.stats;

/**
 * 资源（表情、城市、鱼种等资源包及应用）的版本信息：TripleIntParser读出编号与两个版本，
 * 资源同步再补上下载地址、大小等。
 */
public final class FaceInfo {

	/** 资源编号（132为表情包） */
	public int index;
	public int version;
	public int secondaryVersion;
	public int oldVersion;
	public int localVersion;
	public String url;
	public int size;
	public String label;
	public String extra;
	public String packageName;

}
