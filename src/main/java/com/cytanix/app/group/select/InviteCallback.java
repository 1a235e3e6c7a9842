package com.cytanix.app.group.select;

import android.app.Activity;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to GroupAddMemberActivity's invitation (instruction 262158): once accepted the screen
 * closes with RESULT_OK, so the member list or group detail that opened it reloads.
 */
final class InviteCallback extends EngineCallback {

	final GroupAddMemberActivity activity;

	InviteCallback(GroupAddMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
