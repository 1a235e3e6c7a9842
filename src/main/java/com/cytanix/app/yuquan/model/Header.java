package com.cytanix.app.yuquan.model;

/**
 * HeaderParser fills these fields in declaration order, text last.
 */
public final class Header {
	public byte mainType, subType;
	public short count;
	public String text;
}
