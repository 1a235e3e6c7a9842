package cn.cytanix.nemo.logic.message;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A circle (rank) message notice as the engine pushes it (a struct field, read by TagMap.structRecord): code 48, from
 * -32758, type 292, class -31728, recvTime 670, updateTime 656, flag 739, subFlag 662, group 50,
 * broadcast 707.
 */
public class RankMsgData {

	public long code;
	public long from;
	public int type;
	public int clazz;
	public long recvTime;
	public long updateTime;
	public int flag;
	public int subFlag;
	public int group;
	public int broadcast;

	public void parse(byte[] bytes) {
		CytanixMap m = CytanixMap.structRecord(bytes);
		code = m.getLong(48);
		from = m.getLong(-32758);
		type = (int) m.getLong(292);
		clazz = (int) m.getLong(-31728);
		recvTime = m.getLong(670);
		updateTime = m.getLong(656);
		flag = (int) m.getLong(739);
		subFlag = (int) m.getLong(662);
		group = (int) m.getLong(50);
		broadcast = (int) m.getLong(707);
	}
}
