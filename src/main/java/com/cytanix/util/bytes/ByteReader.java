/*
 * Holds a private copy of a byte range and decodes it as 64-bit little-endian longs. Each read
 * advances a cursor by eight bytes.
 */
package com.cytanix.util.bytes;

public final class ByteReader {
	protected byte data[];
	protected int position;
	protected int length;

	public ByteReader () {

	}

	/**
	 * Copies length bytes starting at offset, so later writes to the caller's array do not reach
	 * this reader.
	 */
	public ByteReader (final byte data[], final int offset, final int length) {
		this.data = new byte [length];
		System.arraycopy(data, offset, this.data, 0, length);
		this.length = length;
		this.position = 0;
	}
	
	public final long readLong() 
	{
		// Byte 0 is the least significant. Masking with 0xFF stops sign extension, so byte 0xFF
		// adds 255 rather than -1.
		long v = ((data[position + 0] & 0xFF));
		v |= ((long) (data[position + 1] & 0xFF) << 8);
		v |= ((long) (data[position + 2] & 0xFF) << 16);
		v |= ((long) (data[position + 3] & 0xFF) << 24);
		v |= ((long) (data[position + 4] & 0xFF) << 32);
		v |= ((long) (data[position + 5] & 0xFF) << 40);
		v |= ((long) (data[position + 6] & 0xFF) << 48);
		v |= ((long) (data[position + 7] & 0xFF) << 56);
		position += 8;
		return v;
	}
	
	public final boolean isAtEnd() 
	{
		return (position+8) > length;
	}

}
