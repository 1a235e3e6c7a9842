/*
 * Holds reply values that TowerApi queries copy out; members stay unchanged when a reply lacks
 * their field.
 */
package com.cytanix.app.tower.data;

public final class TowerData {

	public byte[] data;
	
	public long[] ids;
	public byte[] extra;
	public String name;
	public byte mark;
	public long time;
	public long value;
	public int count;
	public byte type;
	public short level;
	public byte flag;
	public byte state;
	
}
