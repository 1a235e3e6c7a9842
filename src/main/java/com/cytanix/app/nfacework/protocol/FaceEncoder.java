/*
 * Serializes a FaceRecord2 into a byte array in fixed field order. The scalar fields take 27
 * bytes, and the reserved and extraData arrays follow them, so both must fit within the 32 +
 * contentLen bytes allocated.
 */
package com.cytanix.app.nfacework.protocol;

import com.cytanix.util.struct.encode.ByteWriter;

public final class FaceEncoder extends ByteWriter {

	public final byte[] encode(FaceRecord2 s, int contentLen) {
		allocate(32 + contentLen);

		writeLong(s.targetCode);
		writeInt(s.timeOrX);
		writeInt(s.valueOrY);
		writeLong(s.messageCode);
		writeByte(s.faceId);
		writeByte(s.actionType);
		// answer, status and kind share one byte
		writeByte((byte) (s.answer + ((s.status << 2) & 0x3C) + ((s.kind << 6) & 0xC0)));
		writeBytes(s.reserved, s.reserved.length);
		writeBytes(s.extraData, s.extraData.length);

		return buffer;
	}

}
