package com.cytanix.util.struct.stats;

/**
 * One city row as ExtendedParser reads it (the MyCity columns in stored order): four ints, four
 * longs, two ints and the name.
 */
public final class ExtendedFields {

	public int first;
	public int second;
	public int third;
	public int fourth;
	public int fifth;
	public int sixth;
	public long stamp1;
	public long stamp2;
	public long stamp3;
	public long stamp4;
	public String text;

}
