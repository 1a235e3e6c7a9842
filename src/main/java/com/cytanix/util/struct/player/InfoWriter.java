/*
 * Encodes a Token as four flag bytes, its size as an int, then its data; info.size also sets the
 * buffer allocation.
 */
package com.cytanix.util.struct.player;

import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.encode.ByteWriter;

public final class InfoWriter extends ByteWriter {

	public final byte[] encodeConfig(Token info) {
		allocate(info.size);
		writeByte(info.flag0);
		writeByte(info.flag1);
		writeByte(info.flag2);
		writeByte(info.flag3);
		writeInt(info.size);
		writeBytes(info.data, info.data.length);
		return buffer;
	}
	
}
