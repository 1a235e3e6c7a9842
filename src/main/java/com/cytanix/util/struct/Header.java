package com.cytanix.util.struct;

/**
 * 数据包头
 */
public final class Header {

	/** 主版本号 */
	public short major;
	/** 子版本号 */
	public short minor;
	/** 补丁版本号 */
	public short patch;
	/**
	 * No range is enforced; any int, including negative, is kept.
	 */
	public int count;
	/** 时间戳 */
	public long timestamp;

}
