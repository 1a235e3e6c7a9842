package com.cytanix.util.struct.profile;

/**
 * One player's entry on a tower, filled by PlayerFlagsReader; count and state come from separate
 * fields of the floor list reply.
 */
public final class PlayerFlags {

	public long code;
	/** 1 once the player has played on this tower. */
	public int offset;
	public int flagB;
	public int flagC;
	public int flagD;
	public int modeBits;
	/** The layer the player has reached, counted from 1. */
	public int myLayer;
	public int relegationTimes;
	public int rankBits;
	public int stateBit;
	public int time;
	public int count;
	public int state;
}
