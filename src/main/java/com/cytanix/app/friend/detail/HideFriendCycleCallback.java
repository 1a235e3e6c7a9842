package com.cytanix.app.friend.detail;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to switching a circle-hiding flag: once the server takes it, the profile is told (request
 * 21) so it reloads the friend's settings.
 */
final class HideFriendCycleCallback extends EngineCallback {

	final FriendEditCycleActivity activity;

	HideFriendCycleCallback(FriendEditCycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK);
		}
	}
}
