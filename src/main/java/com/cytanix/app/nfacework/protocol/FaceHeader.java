/*
 * Plain holder for a length, two flag bytes and the header, iv, mac and body byte arrays; it has
 * no behaviour of its own.
 */
package com.cytanix.app.nfacework.protocol;

public final class FaceHeader {
	public int length;
	public byte flagA;
	public byte flagB;
	public byte[] header;
	public byte[] iv;
	public byte[] mac;
	public byte[] body;
}
