/*
 * Serves two jobs. buf and length form a growable output array that Connection builds packets in.
 * A separate cursor over an input array reads little-endian values and throws PacketException when
 * a read would pass start plus the given length.
 */
package com.cytanix.common.entity;

import java.util.Arrays;

public final class PacketBuffer {

	public byte[] buf;
	public int length;
	
	private byte[] input;
	private int start, end, limit, pos;

	/**
	 * Bounds-checks and advances the cursor, returning where the read starts.
	 */
	public final int reserve(int n) throws PacketException {
		int p = pos;
		if (pos + n > limit) {
			throw new PacketException("No enough data", -1);
		}
		pos += n;
		return p;
	}

	public final short readShort() throws PacketException {
		int p = reserve(2);
		return (short) ((short) (input[p] & 0xff) | (short) ((input[p + 1] & 0xff) << 8));
	}
	
	public final void append(byte[] data, int start, int len) {
		// Grows by len whenever fewer than 16 spare bytes would remain, so 4090 used of 4096 plus
		// 10 more gives 4106; buf must already be allocated. Null data writes zeros.
		if (length + len + 16 > buf.length) {
			byte[] newbuf = new byte[buf.length + len];
			System.arraycopy(buf,	0, newbuf, 0, length);
			buf = newbuf;
		}
		if (data != null) {
			System.arraycopy(data, start, buf, length, len);
		} else {
			Arrays.fill(buf, length, length + len, (byte) 0);
		}
		length += len;
	}
	
	public final int readInt() throws PacketException {
		int p = reserve(4);
		int value = (input[p] & 0xff) | ((input[p + 1] & 0xff) << 8)
				| ((input[p + 2] & 0xff) << 16) | ((input[p + 3] & 0xff) << 24);
		return value;
	}

	public final void setInput(byte[] data, int start, int len) {
		this.input = data;
		this.start = start;
		end = len;
		limit = this.start + end;
		pos = this.start;
	}

	public final long readLong() throws PacketException {
		int p = reserve(8);
		long value = (input[p] & 0xffL)
				| ((input[p + 1] & 0xffL) << 8)
				| ((input[p + 2] & 0xffL) << 16)
				| ((input[p + 3] & 0xffL) << 24)
				| ((input[p + 4] & 0xffL) << 32)
				| ((input[p + 5] & 0xffL) << 40)
				| ((input[p + 6] & 0xffL) << 48)
				| ((input[p + 7] & 0xffL) << 56);
		return value;
	}
}
