/*
 * Packs a long array into exactly eight bytes per value, low byte first; an empty array gives an
 * empty result.
 */
package com.cytanix.util.struct.encode;

/**
 * @category long数组编码器，每个值按8字节写入。
 */
public final class LongArrayEncoder extends ByteWriter {

	public final byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		long[] labels = (long[]) object;
		allocate(labels.length * 8);
		for (long value : labels) {
			writeLong(value);
		}
		return buffer;
	}
	
}
