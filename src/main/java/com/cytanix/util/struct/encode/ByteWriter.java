/*
 * Base for little-endian binary encoders: a subclass calls allocate with an expected size, writes
 * fields in order, then returns buffer. Each typed write packs a small array and appends it
 * through writeBytes, which enlarges buffer on overflow; the returned array is never trimmed, so
 * it can be longer than position.
 */
package com.cytanix.util.struct.encode;

import com.cytanix.util.struct.Session;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * @category 编码器写字节流的公共类。该类自动根据写入的字节数动态增加byte数组的长度。
 * 
 */
public abstract class ByteWriter {
	
	protected int capacity;
	protected byte[] buffer;
	protected int position;

	/**
	 * Needed before any write, since writeBytes reads buffer.length.
	 */
	protected final void allocate(int size) {
		buffer = new byte[size];
		position = 0;
	}
	
	protected final void writeByte(byte value) {
		byte[] data = new byte[1];
		data[0] = value;
		writeBytes(data, data.length);
	}
	
	/**
	 * Low byte first: 0x1234 is written as 0x34, 0x12; writeInt and writeLong use the same order.
	 */
	protected final void writeShort(short value) {
		byte[] data = new byte[Short.SIZE / Byte.SIZE];
		data[0] = (byte) (value >>> 0);
		data[1] = (byte) (value >>> 8);
		writeBytes(data, data.length);
	}
	
	protected final void writeInt(int value) {
		byte[] data = new byte[Integer.SIZE / Byte.SIZE];
		data[0] = (byte) (value >>> 0);
		data[1] = (byte) (value >>> 8);
		data[2] = (byte) (value >>> 16);
		data[3] = (byte) (value >>> 24);
		writeBytes(data, data.length);
	}
	
	protected final void writeLong(long value) {
		byte[] data = new byte[Long.SIZE / Byte.SIZE];
		data[0] = (byte) (value >>> 0);
		data[1] = (byte) (value >>> 8);
		data[2] = (byte) (value >>> 16);
		data[3] = (byte) (value >>> 24);
		data[4] = (byte) (value >>> 32);
		data[5] = (byte) (value >>> 40);
		data[6] = (byte) (value >>> 48);
		data[7] = (byte) (value >>> 56);
		writeBytes(data, data.length);
	}
	
	/**
	* @category 按固定顺序写入实体对象的各字段，共52字节。
	*/
	public final void writeEntity(Session entity) {
		writeShort(entity.versionMajor);
		writeShort(entity.versionMinor);
		writeInt(entity.sizeLimit);
		// A null token writes eight zeros; an array shorter than eight makes the copy throw.
		writeBytes(entity.token, 8);
		writeLong(entity.createdAt);
		writeLong(entity.expiresAt);
		writeInt(entity.flagBits);
		writeInt(entity.userCount);
		writeShort(entity.port);
		writeShort(entity.retry);
		writeInt(entity.serial);
		writeShort(entity.left);
		writeShort(entity.right);
	}
	
	/**
	 * Empty text writes nothing and returns 0; other text gets its UTF-8 bytes and a zero
	 * terminator and returns 1.
	 */
	protected final int writeString(String value) {
		if (value.length() == 0) {
			return 0;
		}
		byte[] data;
		try {
			data = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return 0;
		}
		writeBytes(data, data.length);
		byte end = 0;
		writeByte(end);
		return 1;
	}
	
	/**
	* @category 写入动态的字节。
	*/
	protected final void writeBytes(byte[] data, int length) {
		// Grows to the needed size plus one: buffer 16, position 10, length 8 gives 19 bytes,
		// keeping the first 10.
		if (position + length > buffer.length) {
			byte[] buffer2 = new byte[position + length + 1];
			System.arraycopy(buffer, 0, buffer2, 0, position);
			buffer = buffer2;
		}
		if (data != null) {
			System.arraycopy(data, 0, buffer, position, length);
		} else {
			Arrays.fill(buffer, position, (position + length), (byte) 0);
		}
		position += length;
	}
	
}
