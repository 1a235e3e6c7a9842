/*
 * Encodes a Key into 24 bytes: a long, three ints and four flag bytes, which matches allocate(8 +
 * 4 * 4). A null object gives null.
 */
package com.cytanix.util.struct.packet;

import com.cytanix.util.struct.encode.ByteWriter;

public final class KeyEncoder extends ByteWriter {
	
	public final byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		
		Key key = (Key) object;
		allocate(8 + 4 * 4);
		
		writeLong(key.serial);
		writeInt(key.kindCode);
		writeInt(key.levelCode);
		writeInt(key.count);
		writeByte(key.flagA);
		writeByte(key.flagB);
		writeByte(key.flagC);
		writeByte(key.flagD);
		
		return buffer;
	}
	
	
	
}
