/*
 * Encodes longs as eight little-endian bytes into a growable array, in the byte order ByteReader
 * decodes, and keeps the next write offset in position.
 */
package com.cytanix.util.bytes;

import java.util.Arrays;

public final class ByteWriter {
	public byte data[];
	protected int position;

	public ByteWriter () {
		alloc(512);
	}

	public ByteWriter (final int size) {
		alloc(size);
	}
	
	private void alloc(int size) {
		data = new byte[size];
		position= 0;
	}

	public final void writeLong(final long v) {
		// Each mask-and-shift picks out one byte, lowest first. For example, 0x0102 yields 0x02,
		// 0x01, then six zeros.
		final byte buf[] = {(byte) ((v & 0x00000000000000ffL)), (byte) ((v & 0x000000000000ff00L) >>> 8), 
				(byte) ((v & 0x0000000000ff0000L) >>> 16), (byte) ((v & 0x00000000ff000000L) >>> 24), 
				(byte) ((v & 0x000000ff00000000L) >>> 32), (byte) ((v & 0x0000ff0000000000L) >>> 40), 
				(byte) ((v & 0x00ff000000000000L) >>> 48), (byte) ((v & 0xff00000000000000L) >>> 56)};
		
		// If eight more bytes would not fit, the array is replaced by one just large enough and
		// the bytes already written are copied across.
		if (position + 8 > data.length) {
			byte old[] = data;
			data = new byte[position + 8 + 1];
			System.arraycopy(old, 0, data, 0, position);
		}

		if (buf != null) 
			System.arraycopy(buf, 0, data, position, 8);
		else 
			Arrays.fill(data, position, position + 8, (byte) 0x00);

		position += 8;

	}

}
