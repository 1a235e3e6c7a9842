package com.cytanix.app.nfacework.protocol;

import com.cytanix.util.struct.encode.ByteWriter;

public final class FaceEncoder extends ByteWriter {

	public final byte[] encode(FaceRecord2 s, int contentLen) {
		allocate(32 + contentLen);

		writeLong(s.serialNo);
		writeInt(s.authCode);
		writeInt(s.sessionCode);
		writeLong(s.expireTime);
		writeByte(s.version);
		writeByte(s.mode);
		// level, status and kind share one byte
		writeByte((byte) (s.level + ((s.status << 2) & 0x3C) + ((s.kind << 6) & 0xC0)));
		writeBytes(s.payloadA, s.payloadA.length);
		writeBytes(s.payloadB, s.payloadB.length);

		return buffer;
	}

}
