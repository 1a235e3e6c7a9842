package cn.cytanix.nemo.logic.coder;

import java.nio.ByteBuffer;

/**
 * The fixed 32-byte entity head in front of a record (e.g. each fire-control message): four 8-byte
 * codes, big-endian as the engine's maps carry numbers. decode reads them; getEntity gives them in
 * order (null before a decode or for a head shorter than 32 bytes).
 */
public class EntityCoder {

	private long[] entity;

	public void decode(byte[] bytes) {
		entity = null;
		if (bytes == null || bytes.length < 32) {
			return;
		}
		ByteBuffer in = ByteBuffer.wrap(bytes, 0, 32);
		long[] codes = new long[4];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = in.getLong();
		}
		entity = codes;
	}

	public long[] getEntity() {
		return entity;
	}
}
