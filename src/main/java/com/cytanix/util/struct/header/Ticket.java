/*
 * Plain record that ItemParser fills; code and kind share one packed int.
 */
package com.cytanix.util.struct.header;

public final class Ticket
{
	public long time;
	public int seqNo;
	public int code;
	public byte kind;
}
