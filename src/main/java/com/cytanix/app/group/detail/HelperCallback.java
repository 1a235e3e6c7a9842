package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the helper switch (instruction 262168): accepted, the helper flips on or off. */
final class HelperCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	HelperCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.assistor = activity.assistor == 1L ? 0L : 1L;
			activity.updateHelperView();
		}
	}
}
