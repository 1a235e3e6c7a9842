/*
 * Two-dimensional int table; TableParser sizes it 4 by 512.
 */
package com.cytanix.util.struct.frame;

public final class Grid {
	public int[][] cells;
}
