package com.cytanix.app.invitefriend;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the invite info (instruction 131095): the user's invite number is kept for the scan dialog.
 * Protocol choice: the number comes under key 48, the code key of the engine requests.
 */
final class InviteInfoCallback extends EngineCallback {

	final InviteFriendActivity activity;

	InviteInfoCallback(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.inviteNumber = data.getLong(48);
		}
	}
}
