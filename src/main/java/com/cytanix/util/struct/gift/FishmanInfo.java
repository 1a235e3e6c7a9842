package com.cytanix.util.struct.gift;

/**
 * One fishman entry of a gift fish as ParseStatus reads it.
 */
public final class FishmanInfo {
	public long code;
	public int invited;
	public int pending;
	public int mode;
	public int expiry;
	public int stage;
	public int customValue;
	public int maxStage;
	public long startTime;
	public long lastInteractTime;
	public int unratedCount;
}
