package cn.cytanix.nemo.logic.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A memo (seal) record (a CytanixMap encoding: type 292). */
public class MemoInfo {

	public int type;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		type = (int) m.getLong(292);
	}
}
