package com.cytanix.util.struct.a;

/**
 * 索引的入口
 */
public final class Slot {

	/** 键，用于索引 */
	public long key;
	/** 开始点 */
	public int start;
	/** 长度 */
	public int length;
	
}
