package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the refresh after a change (instruction 262159, 739 = 2): accepted, the group is drawn again. */
final class RefreshCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	RefreshCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && !activity.isFinishing()) {
			activity.loadGroupData();
		}
	}
}
