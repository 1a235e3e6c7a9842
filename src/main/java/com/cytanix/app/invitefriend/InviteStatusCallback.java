package com.cytanix.app.invitefriend;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the user's number query (instruction 131094): the number is shown as "my number" and the
 * invite number is asked next. The number comes as a string under key 4, as the profile's card reads it.
 */
final class InviteStatusCallback extends EngineCallback {

	final InviteFriendActivity activity;

	InviteStatusCallback(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && !activity.isFinishing()) {
			activity.myScanText.setText(data.getString(4));
			activity.loadInviteInfo();
		}
	}
}
