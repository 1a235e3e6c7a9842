/*
 * A mutable pair of public row and column integers.
 */
package com.cytanix.app.fishmap.loader;

public final class MapCoord {
	
	public int row;
	public int column;

}
