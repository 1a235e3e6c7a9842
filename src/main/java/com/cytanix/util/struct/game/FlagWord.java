/*
 * Public int fields and static helpers that each extract one flag bit or a four-bit value from a
 * packed int with shift-and-mask; the helpers do not read the instance fields.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * 位标记记录类
 */
public final class FlagWord implements Serializable {
	public int code;

	/**
	 * For v = 0x40003000, getStage gives 3 and getActiveBit gives 1, while every other single-bit
	 * helper gives 0.
	 */
	public static int getStage(int v) { return (v >> 12) & 0xF; }
	public static int getLockBit(int v) { return (v >> 8) & 1; }
	public static int getHiddenBit(int v) { return (v >> 10) & 1; }
	public static int getFrozenBit(int v) { return (v >> 9) & 1; }
	public static int getCount(int v) { return (v >> 20) & 0xF; }
	public static int getRank(int v) { return (v >> 24) & 0xF; }
	public static int getSealBit(int v) { return (v >> 28) & 1; }
	public static int getPausedBit(int v) { return (v >> 29) & 1; }
	public static int getActiveBit(int v) { return (v >> 30) & 1; }
	
	public int mode;
	public int depth;
	public int width;
	public int height;
	public int offset;
	public int limit;
	public int total;
	public int weight;
	public int score;
	public int margin;
	public int stamp;
}
