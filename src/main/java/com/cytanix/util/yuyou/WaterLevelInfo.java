package com.cytanix.util.yuyou;

/**
 * One step of a level ladder (water or fish species): its name, a line about it, its head icon
 * and the value that reaches the next step.
 */
public class WaterLevelInfo {

	public final String name;
	public final String features;
	public final int iconResId;
	public final int upgradeValue;

	public WaterLevelInfo(String name, String features, int iconResId, int upgradeValue) {
		this.name = name;
		this.features = features;
		this.iconResId = iconResId;
		this.upgradeValue = upgradeValue;
	}
}
