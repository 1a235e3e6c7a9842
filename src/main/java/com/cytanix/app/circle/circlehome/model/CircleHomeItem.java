package com.cytanix.app.circle.circlehome.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.io.Serializable;

/** One message of a community's list: its code and time (from its record) and its community (5). */
public class CircleHomeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long time;
	public long circleCode;

	public void read(CytanixMap header, CytanixMap data) {
		code = header.getLong(48);
		time = header.getLong(656);
		circleCode = data.getLong(5);
	}
}
