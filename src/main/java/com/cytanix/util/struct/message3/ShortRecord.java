/*
 * Plain holder for two packed code pairs, each followed by a size.
 */
package com.cytanix.util.struct.message3;

public final class ShortRecord {
	
	public long id;
	public short codeA;
	public short codeB;
	public short sizeA;
	public short codeC;
	public short codeD;
	public short sizeB;
	
}
