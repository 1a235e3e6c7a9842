/*
 * Plain record that RecordParser fills; kind, status and count arrive packed in one short.
 */
package com.cytanix.util.struct.header;

public final class Notice 
{
	public long time;
	public byte kind;
	public byte status;
	public short count;
	public short level;
	public int amount;
	public int total;
	public String text;
}
