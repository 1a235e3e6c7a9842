package com.cytanix.app.circle.circlework;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The user's standing in the organisation arrived.
 * Protocol choice: the user's state in it under 739 (nonzero: a member).
 */
final class EntityMemberCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;

	EntityMemberCallback(CircleWorkEntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.isMember = data.getLong(739) != 0;
		}
	}
}
