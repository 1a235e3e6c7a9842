/*
 * Seven public fields and static helpers that cut bit ranges from a packed int. The ranges
 * overlap: group spans bits 25-31, covering both the type code and the flag bit.
 */
package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * 打包头部数据载体类
 */
public final class PackedHeader implements Serializable {
	public long timestamp;     // 时间戳
	public int group;          // 组ID
	public int kind;           // 类型ID
	public int subtype;        // 子类型ID
	public long priority;      // 优先级
	public int level;          // 等级ID
	public long accountCode;   // 发出者账号
	public static int getTypeCode(int i) {  return (i >> 26) & 0x1F;  }
	public static int getFlagBit(int i) {  return (i >> 31) & 1;  }
	public static int getSubtype(int i) {  return (i >> 3) & 0xFF;  }
	public static int getLevel(int i) {  return (i >> 11) & 0x7F;  }
	/**
	 * For i = 0x80000000 the shift sign-extends, yet the mask still gives group 64, flag bit 1 and
	 * type code 0.
	 */
	public static int getGroup(int i) {  return (i >> 25) & 0x7F;  }
	public static int getPriority(int i) {  return i & 0x7;  }
}
