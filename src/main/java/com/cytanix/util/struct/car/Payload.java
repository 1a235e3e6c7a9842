/*
 * Plain data holder filled by ExtraParser; text is set only when trailing bytes remain.
 */
package com.cytanix.util.struct.car;

public final class Payload {

	public long time;
	public int number;
	public byte type;
	public byte[] bytes;
	public String text;
	
}
