/*
 * Mutable message fields, plus a static helper that packs two ints into one.
 */
package com.cytanix.util.struct.frame;

public final class Message2 {

	public int type;
	public int subType;
	public String title;
	public String body;
	public Long extra;
	public boolean flagged;
	public int sequence;
	public int status;

	/**
	 * The low byte of a fills bits 24-31 and the low 24 bits of b fill the rest; e.g. pack(2,
	 * 0x123456) returns 0x02123456.
	 */
	public static int pack(int a, int b) {
		return (a << 24 & 0xff000000) + (b & 0xffffff);
	}
}
