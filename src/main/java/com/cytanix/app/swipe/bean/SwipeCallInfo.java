package com.cytanix.app.swipe.bean;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A greeting call of someone nearby.
 * Protocol choice: caller 5, call code 778, forwarded call 691 (0: direct), gender 259
 * (1 man, 2 woman), distance in metres 668, state 678 (0 open, 1 accepted, else expired).
 */
public class SwipeCallInfo extends SwipeCallMsg {

	private static final long serialVersionUID = 1L;

	public long userCode;
	public long callCode;
	public long forwardId;
	public int gender;
	public int distance;
	public int state;

	@Override
	public void parse(CytanixMap map) {
		super.parse(map);
		userCode = map.getLong(5);
		callCode = map.getLong(778);
		forwardId = map.getLong(691);
		gender = (int) map.getLong(259);
		distance = (int) map.getLong(668);
		state = (int) map.getLong(678);
	}
}
