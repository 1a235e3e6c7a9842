/*
 * Reads a Key from a byte-array region: a 48-byte public key, a 32-byte private key, then the
 * expiry long. owner, counters and indices keep what the Key constructor set.
 */
package com.cytanix.util.struct.a;

import com.cytanix.util.struct.parser.StructParser;

public final class KeyParser extends StructParser {

	public KeyParser(byte[] buffer, int offset, int length) {
		super(buffer, offset, length);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Key dstT = (Key) dst;
		dstT.publicKey = getAsBytes(48);
		dstT.privateKey = getAsBytes(32);
		dstT.expiry = getAsLong();
		return dstT;
	}

}
