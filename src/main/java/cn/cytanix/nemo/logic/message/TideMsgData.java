package cn.cytanix.nemo.logic.message;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A tide message as the engine pushes it (a struct field, read by TagMap.structRecord): code 48, recvTime 670,
 * updateTime 656, flag 739, sequence 368, time 1687, and its header (a map under 651: flag 739,
 * from -32758, type 292).
 */
public class TideMsgData {

	public static class Header {
		public int flag;
		public long from;
		public int type;
	}

	public final Header header = new Header();
	public long code;
	public long recvTime;
	public long updateTime;
	public int flag;
	public long sequence;
	public long time;

	public void parse(byte[] bytes) {
		CytanixMap m = CytanixMap.structRecord(bytes);
		code = m.getLong(48);
		recvTime = m.getLong(670);
		updateTime = m.getLong(656);
		flag = (int) m.getLong(739);
		sequence = m.getLong(368);
		time = m.getLong(1687);
		CytanixMap h = m.getCytanixMap(651);
		if (h != null) {
			header.flag = (int) h.getLong(739);
			header.from = h.getLong(-32758);
			header.type = (int) h.getLong(292);
		}
	}
}
