package com.cytanix.util.struct.packet;

import com.cytanix.util.struct.encode.ByteWriter;

public final class HeaderEncoder extends ByteWriter {
	
	/**
	 * Returns null for a null header. Otherwise the output is 24 header bytes followed by the
	 * body, with 2 extra bytes allocated.
	 */
	public final byte[] encode(Object object, byte[] body) {
		if (object == null) {
			return null;
		}
		
		allocate(body.length + 24 + 2);
		
		HeaderInfo header = (HeaderInfo) object;
		
		writeLong(header.messageCode);
		// Packs mode into bits 30-31, index into bits 10-29 (20 bits), priority into bits 7-9
		// and ack into bit 6. classCode is ORed in unmasked, so it must fit in bits 0-5.
		writeInt(((header.mode & 0x3) << 30)
				| ((header.index & 0xFFFFF) << 10) 
				| ((header.priority & 0x7) << 7) 
				| ((header.ack & 0x1) << 6) 
				| header.classCode);
		writeInt(header.offset);
		writeInt(header.length);
		// Reserved word, always written as zero.
		writeInt(0);
		writeBytes(body, body.length);
		
		return buffer;
	}
	
	
	
}
