package com.cytanix.app.circle.circlework.patrol.model;

import java.io.Serializable;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A patrol spot on the map: an organisation (type 0), a home (1), a landmark (2) or a shop (8).
 * Protocol choice: read from an answer row with the code under 50 (as the nearby list keys it),
 * the type under 662, the place in millionths of a degree under 178/177 (as the requests send
 * it), the joined flag under 660 (nonzero: joined) and the member count under 669.
 */
public class PatrolEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public int type;
	public boolean joined;
	public long count;
	public long latitude;
	public long longitude;

	public void parse(CytanixMap map) {
		if (map == null) {
			return;
		}
		code = map.getLong(50);
		type = (int) map.getLong(662);
		latitude = map.getLong(178);
		longitude = map.getLong(177);
		joined = map.getLong(660) != 0;
		count = map.getLong(669);
	}
}
