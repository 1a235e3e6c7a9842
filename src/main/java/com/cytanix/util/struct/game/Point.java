/*
 * Plain pair of a currency code and its balance.
 */
package com.cytanix.util.struct.game;

public final class Point {
	
	public int currency;
	public long balance;
	
}
