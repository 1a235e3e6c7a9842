package com.cytanix.app.swipe.bean;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.io.Serializable;

/**
 * A message of the swipe conversation (a letter record map).
 * Protocol choice: the letter code (type << 32 | seq) is tag -32750, as paging and seals send it;
 * the kind is tag 292 (1: a greeting call, the one kind the screens show); the time (ms) is 656.
 */
public abstract class SwipeCallMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public long time;

	/** The message of the map's kind, still to parse; null for a kind the screens do not show. */
	public static SwipeCallMsg create(CytanixMap map) {
		return map.getLong(292) == 1 ? new SwipeCallInfo() : null;
	}

	public void parse(CytanixMap map) {
		id = map.getLong(-32750);
		time = map.getLong(656);
	}
}
