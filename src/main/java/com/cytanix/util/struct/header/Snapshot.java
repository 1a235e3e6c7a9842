/*
 * Holds snapshot values as public fields, including an int array; no parsing or logic lives here.
 */
package com.cytanix.util.struct.header;

/**
 * 快照
 */
public final class Snapshot 
{
	public int versionA;
	public int versionB;
	public long timeStart;
	public long timeEnd;
	public byte flagA;
	public byte flagB;
	public int[] values;
	public int countA;
	public int countB;
	public long stamp;
	public int countC;
	public int countD;
	
}
