/*
 * Holds one decoded smart-gift record as public fields, plus static helpers that pull bit fields
 * out of packed bytes and ints; ParseBlock fills an existing instance, so it must first be built
 * with its seed.
 */
package com.cytanix.util.struct.gift;

import java.io.Serializable;

/**
 * 礼物模块 - 智能礼物结构
 */
public final class BlockInfo implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable after field changes; altering it makes
	 * earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = -4119022484359366255L;
	
	/** 标识码 */
	public long code;
	/** 标识 */
	public byte flags;
	/** 本存储的文件类型 */
	public byte kind;
	public byte level;
	/** 当前段的内容长度 */
	public short size;
	/** 版本 */
	public int version;
	/** 浮动值 */
	public long stamp;
	/** 图片的宽 */
	public int width;
	/** 图片的高 */
	public int height;
	/** 剩余空间 */
	public int left;
	/** 剩余次数 */
	public int top;
	/** 拖动大小 宽  */
	public int right;
	/** 拖动大小 高  */
	public int bottom;
	/** 图片长度(礼物)/分数(游戏) */
	public int depth;
	/** 控制方式 */
	public int mode;
	/** 当前礼物的索引 */
	public int index;
	/** 礼物总数 */
	public int total;	
	/** 标签 */
	public String label;
	/** 权重 */
	public short weight;
	/** 礼物枚举 */
	public byte tag;
	/** 礼物子枚举 */
	public byte subTag;
	public int extra;
	public long created;
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	/** 内容 */
	public byte[] payload;	
	public int reserved;
	
	public long seed;
	
	public BlockInfo(long seed) {
		this.seed = seed;
	}
	
	public final static byte lowNibble(byte kind) {
		return (byte) (kind & 0xf);
	}
	
	public final static int extractSize(int size) {
		return ((size >> 4) & 0xfff);
	}
	
	public final static int lowBits2(int u) {
		return u & 0x3;
	}
	
	public final static int midBits2(int u) {
		return (u >> 2) & 0x3;
	}
	
	/** 低两位置为 1 */
	public final static int roundUp(int value, int mask) {
		// Clears the two low bits and adds 3, so 8 gives 11 and 6 gives 7.
		return (value & ~3) + 3;
	}
	
	public final static byte packBits(byte mode, byte kind) {
		return (byte) ((mode & 31) + ((kind & 0x7) << 5));
	}
	
	public final static byte extractType(byte bits) {
		// The mask after the shift undoes sign extension: packBits(1, 5) stores 161 as byte -95,
		// -95 >> 5 is -3, and -3 & 7 gives 5 back.
		return (byte) ((bits >> 5) & 0x7);
	}
	
	public final static boolean isEven(int ver) {
		return (ver & 1) == 0;
	}
}
