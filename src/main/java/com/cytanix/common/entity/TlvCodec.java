/*
 * Encodes and decodes fields as a 2-byte little-endian key, a length and a value. Writers append
 * to buffer, growing it as needed. Readers work on a region set by setInput: seekField finds the
 * first field with a key, findNextField finds the next one with the same key, and the typed reads
 * decode the current value. valueOffset 0 means no current field, which cannot clash with a real
 * value because a value always follows its key and length bytes; reads then return 0 or null.
 */
package com.cytanix.common.entity;

import java.io.UnsupportedEncodingException;

public class TlvCodec {

	public int fieldCount = 0;
	public byte[] buffer = new byte[4096];
	public int bufStart = 0;
	public int bufLen = 0;
	public byte[] input = null;
	public int inputOffset = 0;
	public int inputLength = 0;
	public short foundKey = 0;
	public int valueOffset = 0, valueLength = 0;
	
	/**
	 * Sets valueLength and returns how many bytes the length used. A first byte below 0x80 is the
	 * length itself. Otherwise its low nibble, 1 to 4, counts the little-endian length bytes that
	 * follow, so 0x82 0x2C 0x01 gives 300 and returns 3. Any other nibble gives length 0 and
	 * returns 0.
	 */
	private int readVarint(byte[] input, int inputOffset) {
		int p = 0;
		if ((input[inputOffset] & 0x80) == 0) {
			valueLength = input[inputOffset] & 0xff;
			return 1;
		}
		p = input[inputOffset] & 0xf;
		int pl = 1;
		switch (p) {
		case 4:
			valueLength = input[inputOffset + pl];
			valueLength &= 0xff;
			valueLength |= ((input[inputOffset + pl + 1] & 0xff) << 8);
			valueLength |= ((input[inputOffset + pl + 2] & 0xff) << 16);
			valueLength |= ((input[inputOffset + pl + 3] & 0xff) << 24);
			pl += 4;
			break;
		case 3:
			valueLength = input[inputOffset + pl];
			valueLength &= 0xff;
			valueLength |= ((input[inputOffset + pl + 1] & 0xff) << 8);
			valueLength |= ((input[inputOffset + pl + 2] & 0xff) << 16);
			pl += 3;
			break;
		case 2:
			valueLength = input[inputOffset + pl];
			valueLength &= 0xff;
			valueLength |= ((input[inputOffset + pl + 1] & 0xff) << 8);
			pl += 2;
			break;
		case 1:
			valueLength = input[inputOffset + pl];
			valueLength &= 0xff;
			pl += 1;
			break;
		default:
			valueLength = 0;
			pl = 0;
			break;
		}
		return pl;
	}
	
	/**
	  * 此数值为字节，取值范围为0~255
	  * @param key 字段id
	  * @param value 字段数值
	  * @return 是否成功添加
	  */
	public final int writeByteField(short key, byte value) {
		return writeField(key, new byte[] { value }, 0, 1);
	}
	
	public final int writeIntField(short key, int value) {
		return writeField(key, littleEndian(value, 4), 0, 4);
	}
	
	public final int writeLongField(short key, long value) {
		return writeField(key, littleEndian(value, 8), 0, 8);
	}
	
	/**
	 * The value is the UTF-8 bytes plus a zero byte that readString stops at, so "ab" is stored as
	 * 3 bytes; null writes nothing and returns 0.
	 */
	public final int writeStringField(short key, String value) {
		if (value == null) {
			return 0;
		}
		try {
			byte[] t = value.getBytes("UTF-8");
			byte[] data = new byte[t.length + 1];
			System.arraycopy(t, 0, data, 0, t.length);
			return writeField(key, data, 0, data.length) != 0 ? 1 : 0;
		} catch (UnsupportedEncodingException e) {
		}
		return 0;
	}
	/**
	  * @param key 字段id
	  * @param value 字段数值
	  * @return 是否成功添加
	  */
	public final int writeShortField(short key, short value) {
		return writeField(key, littleEndian(value, 2), 0, 2);
	}
	
	/**
	 * Needs room for len plus 9 bytes: 2 key bytes, at most 5 length bytes and 2 spare. When space
	 * is short, the buffer grows by the shortfall and the written bytes move to the front.
	 */
	public final int writeField(short key, byte[] value, int offset, int len) {
		int free = buffer.length - bufStart - bufLen;
		int need = len + 7 + 2;
		if (free < need) {
			byte[] newbuf = new byte[buffer.length + need - free];
			System.arraycopy(buffer, bufStart, newbuf, 0, bufLen);
			buffer = newbuf;
			bufStart = 0;
		}
		buffer[bufStart + bufLen++]	 = (byte) (key & 0xff);
		buffer[bufStart + bufLen++]  = (byte) (key >>> 8);
		
		// Uses the shortest length form: 100 is the single byte 0x64, 200 is 0x81 0xC8, and 300 is
		// 0x82 0x2C 0x01, matching what readVarint decodes.
		if ((len & (~0x7f)) == 0) {
			buffer[bufStart + bufLen++] = (byte) len;
		} else if ((len & (~0xff)) == 0) {
			buffer[bufStart + bufLen++] = (byte) 0x81;
			buffer[bufStart + bufLen++] = (byte) len;
		} else if ((len & (~0xffff)) == 0) {
			buffer[bufStart + bufLen++] = (byte) 0x82;
			buffer[bufStart + bufLen++] = (byte) (len & 0xff);
			buffer[bufStart + bufLen++] = (byte) (len >>> 8);
		} else if ((len & (~0xffffff)) == 0) {
			buffer[bufStart + bufLen++] = (byte) 0x83;
			buffer[bufStart + bufLen++] = (byte) (len & 0xff);
			buffer[bufStart + bufLen++] = (byte) (len >>> 8);
			buffer[bufStart + bufLen++] = (byte) (len >>> 16);
		} else {
			buffer[bufStart + bufLen++] = (byte) 0x84;
			buffer[bufStart + bufLen++] = (byte) (len & 0xff);
			buffer[bufStart + bufLen++] = (byte) (len >>> 8);
			buffer[bufStart + bufLen++] = (byte) (len >>> 16);
			buffer[bufStart + bufLen++] = (byte) (len >>> 24);
		}
		System.arraycopy(value, 0, buffer, bufStart + bufLen, len);
		bufLen += len;
		fieldCount++;
		return 1;
	}
	
	public final int writeEmptyInt(short key, int v) {
		return writeField(key, littleEndian(v, 4), 0, 4);
	}

	public final int writeEmptyLong(short key, long v) {
		return writeField(key, littleEndian(v, 8), 0, 8);
	}
	
	public final int writeEmptyShort(short key, short v) {
		return writeField(key, littleEndian(v, 2), 0, 2);
	}
	
	/**
	 * Clears the current field, so reads return 0 or null until a seek.
	 */
	public final void setInput(byte[] input, int ofs, int len) {
		valueOffset = valueLength = 0;
		this.input = input;
		this.inputOffset = ofs;
		inputLength = len;
	}

	/**
	 * Scans from the region start and stops at key 0, at a value running past the end, or when
	 * fewer than 3 bytes (key plus one length byte) remain. A hit records foundKey for
	 * findNextField; a miss leaves no current field.
	 */
	public final boolean seekField(short key) {
		int offset = inputOffset;
		int limit = offset + inputLength;
		int pos = offset;

		valueOffset = valueLength = 0;

		while (limit - pos >= 3) {
			short fieldKey = (short) (((short) (input[pos++] & 0xFF)) | ((short) (input[pos++] & 0xFF) << 8));
			if (fieldKey == 0) {
				break;
			}

			pos += readVarint(input, pos);
			int valueOfs = pos;
			pos += valueLength;

			if (pos > limit) {
				break;
			}

			if (fieldKey == key) {
				valueOffset = valueOfs;
				foundKey = key;
				return true;
			}
		}
		return false;
	}	
		
	/**
	 * Drops the written fields by taking a new 4096-byte buffer and clears all reader state.
	 */
	public final void reset() {
		if (buffer != null) {
			buffer = null;
		}
		buffer = new byte[4096];
		bufStart = bufLen = 0;
		input = null;
		inputOffset = inputLength = 0;		
		foundKey = 0;
		valueOffset = valueLength = 0;
	}

	public final int nextField() {
		return findNextField();
	}
	
	/**
	 * Needs a current field from seekField or an earlier call. It resumes after that field's
	 * value, skips fields whose key differs from foundKey, and on a match sets valueOffset and
	 * returns 1. Every stop condition returns 0 and leaves no current field.
	 */
	public final int findNextField() {
		int limit = inputLength + inputOffset;

		if (valueOffset == 0) {
			return 0;
		}

		int pos = valueOffset + valueLength;
		valueLength = valueOffset = 0;

		if (pos + 3 > limit) {
			return 0;
		}

		short fieldKey = (short) (((short) (input[pos++] & 0xFF)) | (short) (input[pos++] << 8));
		if (fieldKey == 0) {
			return 0;
		}

		while (fieldKey != foundKey) {
			pos += readVarint(input, pos);
			if (pos + valueLength > limit) {
				return 0;
			}

			pos += valueLength;
			if (pos + 3 > limit) {
				return 0;
			}

			fieldKey = (short) (((short) (input[pos++] & 0xFF)) | (short) (input[pos++] << 8));
			if (fieldKey == 0) {
				return 0;
			}
		}

		pos += readVarint(input, pos);
		if (pos + valueLength > limit) {
			return 0;
		}

		valueOffset = pos;
		return 1;
	}
	
	/** The lowest n bytes of v, lowest first, as the read methods expect them. */
	private static byte[] littleEndian(long v, int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (v >>> (8 * i));
		}
		return b;
	}

	/**
	 * Decodes UTF-8 up to the first zero byte or up to valueLength bytes, whichever comes first;
	 * returns null without a current field.
	 */
	public final String readString() { 
		String value = null;
		if (valueOffset == 0) {
			return value;
		}

		int i = 0, len = 0;
		while (i < valueLength && input[valueOffset + i] != 0) {
			i++;
			len++;
		}
		try {
			value = new String(input, valueOffset, len, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}

	public final byte readByte() {
		return (valueOffset == 0 || valueLength != 1) ? 0 : input[valueOffset];
	}
	
	public final short readUnsignedByte() {
		return (valueOffset == 0 || valueLength != 1) ? 0: (short) (input[valueOffset] & 0xff);
	}
	
	/**
	 * Each typed read needs valueLength equal to its width and returns 0 otherwise, so readInt on
	 * a 2-byte field gives 0. The unsigned forms mask away sign extension: FF FF reads as -1 here
	 * but 65535 in readUnsignedShort.
	 */
	public final short readShort() {
		return (valueOffset == 0 || valueLength != 2) ? 0: (short) ((short) (input[valueOffset] & 0xff) | (short) ((input[valueOffset + 1] & 0xff) << 8));
	}
	
	public final int readUnsignedShort() {
		return (valueOffset == 0 || valueLength != 2) ? 0 : ((input[valueOffset] & 0xFF) | ((input[valueOffset + 1] & 0xFF) << 8));
	}
	
	public final int readInt() {
		return (valueOffset == 0 || valueLength != 4) ? 0: (input[valueOffset] & 0xff) | ((input[valueOffset + 1] & 0xff) << 8) | ((input[valueOffset + 2] & 0xff) << 16) | ((input[valueOffset + 3] & 0xff) << 24);
	}
	
	public final long readUnsignedInt() {
		return (valueOffset == 0 || valueLength != 4) ? 0 : (input[valueOffset] & 0xff) 
				| ((long) (input[valueOffset + 1] & 0xff) << 8)
				| ((long) (input[valueOffset + 2] & 0xff) << 16)
				| ((long) (input[valueOffset + 3] & 0xff) << 24);
	}

	public final long readLong() {
		return (valueOffset == 0 || valueLength != 8) ? 0 : (input[valueOffset] & 0xff) 
				| ((long) (input[valueOffset + 1] & 0xff) << 8)
				| ((long) (input[valueOffset + 2] & 0xff) << 16)
				| ((long) (input[valueOffset + 3] & 0xff) << 24)
				| ((long) (input[valueOffset + 4] & 0xff) << 32)
				| ((long) (input[valueOffset + 5] & 0xff) << 40)
				| ((long) (input[valueOffset + 6] & 0xff) << 48)
				| ((long) (input[valueOffset + 7] & 0xff) << 56);

	}
	
	/**
	 * Returns a copy of the current value, or null without a current field.
	 */
	public final byte[] readBytes() {
		byte[] data = null;
		if (valueOffset == 0) {
			return data;
		}
		data = new byte[valueLength];
		System.arraycopy(input, valueOffset, data, 0, data.length);
		return data;
	}	
}
