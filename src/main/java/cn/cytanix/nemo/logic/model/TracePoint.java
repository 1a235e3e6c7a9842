package cn.cytanix.nemo.logic.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A route point (a CytanixMap encoding: time 656 in seconds, latE6 178, lngE6 177: degrees times 1e6). */
public class TracePoint implements java.util.Comparator, java.io.Serializable {

	public int time;
	public long latE6;
	public long lngE6;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		time = (int) m.getLong(656);
		latE6 = m.getLong(178);
		lngE6 = m.getLong(177);
	}

	/** Orders points by time, earliest first. */
	public int compare(Object a, Object b) {
		return Integer.compare(((TracePoint) a).time, ((TracePoint) b).time);
	}
}
