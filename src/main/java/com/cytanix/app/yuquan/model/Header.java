/*
 * Mutable header holder that HeaderParser fills in declared field order.
 */
package com.cytanix.app.yuquan.model;

public final class Header {
	public byte major, minor;
	public short length;
	public String label;
}
