package com.cytanix.util.struct.packet;

/**
 * One entry of a message list reply as ResultParser2 reads it: the message code, a flag bit, its
 * time, counters, the 20-bit index and a packed long.
 */
public final class ResultInfo {
	public long messageCode;
	public int flag;
	public int timeValue;
	public int count;
	public int level;
	public int score;
	public int state;
	public int index;
	public int low30;
	public int mid30;
	public int top4;
	public long extra;
}
