package com.cytanix.util.struct.packet;

/**
 * A status block as StatusParser reads it: an id, a packed word (flag, type, value) and ten
 * counters.
 */
public final class StatusInfo {
	public long id;
	public int flag;
	public int type;
	public int value;
	public int count;
	public int level;
	public int score;
	public int state;
	public int total;
	public int limit;
	public int rank;
	public int time;
	public int extra;
}
