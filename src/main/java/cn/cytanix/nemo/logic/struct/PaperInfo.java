package cn.cytanix.nemo.logic.struct;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A paper (project) record (a CytanixMap encoding: code 48, title 256). */
public class PaperInfo {

	public long code;
	public String title;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		title = m.getString(256);
	}
}
