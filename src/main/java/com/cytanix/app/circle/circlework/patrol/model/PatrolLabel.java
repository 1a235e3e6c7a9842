package com.cytanix.app.circle.circlework.patrol.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A member's place on a patrol route (a trace point of the member with code ownerCode).
 * Read from a trace answer row: owner under 48, place under 178/177.
 */
public class PatrolLabel {

	public long ownerCode;
	public long latitude;
	public long longitude;

	public void parse(CytanixMap map) {
		ownerCode = map.getLong(48);
		latitude = map.getLong(178);
		longitude = map.getLong(177);
	}
}
