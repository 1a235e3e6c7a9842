package com.cytanix.util.struct.record2;

/**
 * A net on the map near the player, as ParseHarvestSummary reads it. Coordinates are millionths
 * of a degree.
 */
public final class TreasureInfo {

	public long code;
	public long longitude;
	public long latitude;
	public int category;
	public int state;
	public int level;
	public int count;
	public int mode;
	public int grade;
	public int value;

}
