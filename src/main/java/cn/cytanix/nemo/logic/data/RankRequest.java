package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.nio.ByteBuffer;

/**
 * One 32-byte rank record of the rank boards (big-endian, as EntityCoder). The readers take 48 the
 * record's owner and 662 its board type (RankFiveDetailActivity.countMyItems, the praise list).
 * Byte format (choice for the rest): 8 bytes owner code (48), 8 bytes value (669), 8 bytes time
 * (-30462), 4 bytes board type (662), 4 bytes place (-32764).
 */
public class RankRequest {

	private long code;
	private long value;
	private long time;
	private int type;
	private int place;

	public void decode(byte[] bytes) {
		ByteBuffer in = ByteBuffer.wrap(bytes, 0, 32);
		code = in.getLong();
		value = in.getLong();
		time = in.getLong();
		type = in.getInt();
		place = in.getInt();
	}

	public CytanixMap toMap() {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(669, value);
		map.put(-30462, time);
		map.put(662, (long) type);
		map.put(-32764, (long) place);
		return map;
	}
}
