/*
 * Plain key record that KeyEncoder writes field by field in declaration order.
 */
package com.cytanix.util.struct.packet;

public final class Key {
	
	public long serial;
	public int kindCode;
	public int levelCode;
	public int count;
	public byte flagA;
	public byte flagB;
	public byte flagC;
	public byte flagD;
}
