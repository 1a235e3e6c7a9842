/*
 * Plain pair of a stamp type code and its time.
 */
package com.cytanix.util.struct.game;

public final class Stamp {

	public int stampType;
	public long stampTime;
	
}
