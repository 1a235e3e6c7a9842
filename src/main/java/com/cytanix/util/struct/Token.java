/*
 * Holds four flag bytes, a size and a data block, all filled by TokenParser.
 */
package com.cytanix.util.struct;

/**
 * 数据存储单元
 */
public final class Token {

	/** 标志 */
	public byte flag0;
	public byte flag1;
	public byte flag2;
	public byte flag3;
	/** 数据的尺寸 */
	public int size;
	/** 存储数据 */
	public byte[] data;

}
