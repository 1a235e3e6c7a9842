/*
 * Holds four int buckets, each created with four slots, and a size count that starts at zero.
 */
package com.cytanix.util.struct;

public final class KeyTable {
	
	public int[] bucketA;
	public int[] bucketB;
	public int[] bucketC;
	public int[] bucketD;
	public int size;

	{
		this.bucketA = new int[4];
		this.bucketB = new int[4];
		this.bucketC = new int[4];
		this.bucketD = new int[4];
		this.size = 0;
	}
	
}
