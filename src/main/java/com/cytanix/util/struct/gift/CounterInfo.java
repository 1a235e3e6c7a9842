package com.cytanix.util.struct.gift;

/**
 * 礼物模块 - 私募礼物结构
 */
public final class CounterInfo {
	
	/** 标识码 */
	public long code;
	/** 发放总量 */
	public int total;
	/** 已领取的数量 */
	public int used;
	/** 自己可领取的次数 */
	public int limit;
	/** 发放类型 */
	public byte type;
	
}
