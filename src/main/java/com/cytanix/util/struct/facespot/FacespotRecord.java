/*
 * Plain holder for one spot record, filled field by field by FacespotSpotParser.
 */
package com.cytanix.util.struct.facespot;

public final class FacespotRecord {
	public long code;
	public short x;
	public short y;
	public int score;
	
}
