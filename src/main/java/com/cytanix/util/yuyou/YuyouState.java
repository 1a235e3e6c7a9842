/*
 * A mutable state holder with a 3 by 7 long grid and a five-slot array.
 */
package com.cytanix.util.yuyou;

public final class YuyouState {

	public long[][] grid = new long[3][7];
	public int size;
	public boolean dirty;
	public long lastTime;
	public long[] values = new long[5];

}
