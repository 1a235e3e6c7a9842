package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.nio.ByteBuffer;

/**
 * One 24-byte rank item of the rank boards, read as the engine's records are (big-endian, as EntityCoder).
 * Byte format (choice; the callers give only the width): 8 bytes the item's owner code (map key 48),
 * 8 bytes its value (669), 4 bytes its board type (662), 4 bytes its place (-32764).
 */
public class CircleRequest {

	private long code;
	private long value;
	private int type;
	private int place;

	public void decode(byte[] bytes) {
		ByteBuffer in = ByteBuffer.wrap(bytes, 0, 24);
		code = in.getLong();
		value = in.getLong();
		type = in.getInt();
		place = in.getInt();
	}

	public CytanixMap toMap() {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(669, value);
		map.put(662, (long) type);
		map.put(-32764, (long) place);
		return map;
	}
}
