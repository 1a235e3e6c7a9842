/*
 * Mutable tally of one fish kind: timestamp, count and state.
 */
package com.cytanix.app.facework.model;

/** 鱼类型统计 */
public final class FishStat {
	
	public long timestamp;
	public int count;
	public byte kind;
	public byte state;

}
