package com.cytanix.app.dragonboat.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A team row of the join lists: the team's code (tag 50) and its state (739, 0 while open). */
public class JoinRecord {

	public long teamCode;
	public long state;

	public JoinRecord(CytanixMap map) {
		teamCode = map.getLong(50);
		state = map.getLong(739);
	}
}
