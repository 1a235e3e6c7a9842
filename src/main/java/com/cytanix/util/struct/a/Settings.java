/*
 * Holds a set of settings; modeA and kindB start at -1, every other field at its Java default.
 */
package com.cytanix.util.struct.a;

public final class Settings {
	
	/** 标签 */
	public String label;
	public byte level;
	public byte modeA = -1;
	public byte kindB = -1;
	public String title;
	/** 宽度 */
	public int width;
	/** 高度 */
	public int height;
	public int depth;
	public boolean enabled;
	
}
