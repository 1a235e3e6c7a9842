package com.cytanix.util.struct.protocol;

/** 槽次 */
public final class Slot {
	/** 槽次 */
	public short slot;
	/** 下架后应该剩下的数量 */
	public int count;
	/** 槽次容量 */
	public int capacity;
	/** 应该扣费的数量 */
	public int used;
	/** 应该扣的码 */
	public long code;
	/** 当前槽次状态 */
	public byte state;
	
}
