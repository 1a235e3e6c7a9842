/*
 * Fills a Header from a raw byte array rather than a TlvCodec: one long code, then kindA, kindB
 * and kindC as single bytes. Null input returns null before any read.
 */
package com.cytanix.util.struct.game;

import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.struct.ledger.Header;

public final class ProfileRecordReader extends StructParser {

	public ProfileRecordReader(byte[] data, int bak, int totalSize) {
		super(data, 0, 16);
	}
	
	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		Header possessionHeader = (Header) obj;
		possessionHeader.code = getAsLong();
		possessionHeader.kindA = getAsByte();
		possessionHeader.kindB = getAsByte();
		possessionHeader.kindC = getAsByte();
		return possessionHeader;
	}

}
