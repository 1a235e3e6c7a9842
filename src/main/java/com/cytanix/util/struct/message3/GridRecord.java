/*
 * Holds a fixed 4-by-10 array of shorts, allocated at construction.
 */
package com.cytanix.util.struct.message3;

/** 4行10列 */
public final class GridRecord {

	public short cells[][];

	public GridRecord() {
		this.cells = new short[4][10];
	}

}
