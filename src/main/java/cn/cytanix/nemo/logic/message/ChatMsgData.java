package cn.cytanix.nemo.logic.message;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A chat message record as the engine pushes it (a struct field, read by TagMap.structRecord): code 48, from -32758,
 * target 290, type 292, module 692, subType 662, kind -30453, messageCode -32757, extra 651.
 */
public class ChatMsgData {

	public long code;
	public long from;
	public long target;
	public int type;
	public int module;
	public int subType;
	public int kind;
	public long messageCode;
	public byte[] extra;

	public void parse(byte[] bytes) {
		CytanixMap m = CytanixMap.structRecord(bytes);
		code = m.getLong(48);
		from = m.getLong(-32758);
		target = m.getLong(290);
		type = (int) m.getLong(292);
		module = (int) m.getLong(692);
		subType = (int) m.getLong(662);
		kind = (int) m.getLong(-30453);
		messageCode = m.getLong(-32757);
		extra = m.getByteArray(651);
	}
}
