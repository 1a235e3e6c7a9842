package cn.cytanix.nemo.logic.media;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A media record (a CytanixMap encoding: type 292, path 256). */
public class MediaInfo {

	public int type;
	public String path;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		type = (int) m.getLong(292);
		path = m.getString(256);
	}
}
