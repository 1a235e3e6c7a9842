/*
 * Plain data holder for two ints and trailing text, filled by TextRecordParser.
 */
package com.cytanix.util.struct.stats;

public final class IntTextRecord {
	
	public int number;
	public int count;
	public String text;
	
}
