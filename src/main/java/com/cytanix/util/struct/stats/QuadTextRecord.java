/*
 * Plain data holder for four ints and trailing text, filled by QuadIntParser.
 */
package com.cytanix.util.struct.stats;

public final class QuadTextRecord {
	
	public int first;
	public int second;
	public int third;
	public int fourth;
	public String text;
	
}
