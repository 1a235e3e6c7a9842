package com.cytanix.app.circle.circlework.patrol.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A task sign of a patrol spot. Read from an answer row under the same keys the task detail
 * screen is handed: 48, 2051, 669, 682, 670, 671, -32759 and the place under 178/177.
 */
public class PatrolSign {

	public long code;
	public long issuerCode;
	public long content;
	public long startTime;
	public long endTime;
	public long detail;
	public long state;
	public long latitude;
	public long longitude;

	public void parse(CytanixMap map) {
		code = map.getLong(48);
		issuerCode = map.getLong(2051);
		content = map.getLong(669);
		startTime = map.getLong(682);
		endTime = map.getLong(670);
		detail = map.getLong(671);
		state = map.getLong(-32759);
		latitude = map.getLong(178);
		longitude = map.getLong(177);
	}
}
