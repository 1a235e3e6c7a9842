package cn.cytanix.nemo.logic.info;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A passage record (a CytanixMap encoding: code 48, time 656). */
public class RecordInfo {

	public long code;
	public long time;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		time = m.getLong(656);
	}
}
