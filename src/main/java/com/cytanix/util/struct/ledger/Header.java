/*
 * Plain data holder with one long code and three byte-sized kind values.
 */
package com.cytanix.util.struct.ledger;

public final class Header {
	
	public long code;
	public byte kindA;
	public byte kindB;
	public byte kindC;

}
