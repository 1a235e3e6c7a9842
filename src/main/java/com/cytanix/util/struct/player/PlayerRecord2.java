/*
 * Plain mutable holder pairing a name with an amount and a count.
 */
package com.cytanix.util.struct.player;

public final class PlayerRecord2 {

	public String name;
	public long amount;
	public int count;
	
}
