/*
 * Plain record that DetailParser fills; flags is an int and receives the getAsUShort read.
 */
package com.cytanix.util.struct.header;

public final class Summary 
{
	public long time;
	public short stateA;
	public short stateB;
	public int quantity;
	public short stateC;
	public int flags;
	public short stateD;
	public short stateE;
	public long amount;
	public String label;
}
