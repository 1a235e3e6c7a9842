/*
 * Reads runs of numbers from a struct window rather than one struct: parseStruct always returns
 * null, the fill methods size their output from the caller's array, and readIntArray and
 * readLongArray size theirs from the length field.
 */
package com.cytanix.util.struct.player;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ArrayReader extends StructParser {
	
	public ArrayReader(byte[] data, int offset, int length) {
		// Reading starts at the given offset.
		super(data, offset, length);
	}

	public ArrayReader(TlvCodec decoder) {
		super(decoder);
	}
	
	@Override
	public final Object parseStruct(Object info) {
		return null;
	}

	public final void readUIntArray(long[] values) {
		for (int i = 0; i < values.length; i++) {
			values[i] = getAsUInt();
		}
	}

	public final void readUIntMatrix(long[][] values) {
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[i].length; j++) {
				values[i][j] = getAsUInt();
			}
		}
	}
	
	public final int[] readIntArray() {
		// Only whole ints are read: a length of 10 yields two values and leaves two bytes unread.
		int[] values = new int[length / 4];
		for (int i = 0; i < values.length; i++) {
			values[i] = getAsInt();
		}
		return values;
	}
	
	public final long[] readLongArray() {
		long[] values = new long[length / 8];
		for (int i = 0; i < values.length; i++) {
			values[i] = getAsLong();
		}
		return values;
	}
	
}
