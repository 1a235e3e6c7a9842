/*
 * Plain holder for one contact row: two type bytes, an owner number, a count and five strings.
 */
package com.cytanix.util.struct.game;

public final class Contact {
	
	public byte typeCode;
	public byte subType;
	public long ownerNo;
	public int count;
	public String nameA;
	public String nameB;
	public String tagA;
	public String tagB;
	public String note;
}
