/*
 * Holds a parsed block whose array sizes, fixed here, decide how many values BlockParser reads: 88
 * words, two 28-by-10 tables, four tag bytes and seven halves.
 */
package com.cytanix.util.struct.a;

public final class Block {

	public byte mode;
	public byte kind;
	public long seed;
	
	public long[] words;
	public long[][] tableA;
	public long[][] tableB;
	
	public byte[] tag;
	public int count;
	
	public short[] halves;
	
	
	{
		this.words = new long[88];
		this.tableA = new long[28][10];
		this.tableB = new long[28][10];
		this.tag = new byte[4];
		this.halves = new short[7];
	}
	
}
