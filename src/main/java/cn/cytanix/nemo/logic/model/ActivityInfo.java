package cn.cytanix.nemo.logic.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A home-circle activity (a CytanixMap encoding: code 48, creatorCode -32758, category 292, hideState 739, endState 660, recommendState 662, remainCount 338). */
public class ActivityInfo {

	public long code;
	public long creatorCode;
	public int category;
	public int hideState;
	public int endState;
	public int recommendState;
	public long remainCount;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		code = m.getLong(48);
		creatorCode = m.getLong(-32758);
		category = (int) m.getLong(292);
		hideState = (int) m.getLong(739);
		endState = (int) m.getLong(660);
		recommendState = (int) m.getLong(662);
		remainCount = m.getLong(338);
	}
}
