/*
 * Encodes the code, kind and count of the object passed to encode, not of this instance, as 8 + 1
 * + 4 bytes in a 16-byte buffer whose last three bytes stay zero.
 */
package com.cytanix.util.struct.facespot;

import com.cytanix.util.struct.encode.ByteWriter;

public final class FacespotTicketEncoder  extends ByteWriter {
	
	public long code;
	public int count;
	public byte kind;
	
	public FacespotTicketEncoder(long code) {
		this.code = code;
	}

	public FacespotTicketEncoder(long code, int count, byte kind) {
		this.code = code;
		this.count = count;
		this.kind = kind;
	}

	public final byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		FacespotTicketEncoder ticket = (FacespotTicketEncoder) object;
		this.allocate(8 + 8);
		this.writeLong(ticket.code);
		this.writeByte(ticket.kind);
		this.writeInt(ticket.count);
		return this.buffer;
	}
}
