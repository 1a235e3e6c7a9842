package com.cytanix.util.struct.stats;

/**
 * 七个int：SevenIntParser按顺序读出。
 */
public final class SevenInts {

	public int value1;
	public int value2;
	public int value3;
	public int value4;
	public int value5;
	public int value6;
	public int value7;

}
