package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to clearing the records (instruction 131133): accepted, the success note shows. */
final class SubmitSettingsCallback extends EngineCallback {

	final SetupCommonActivity activity;

	SubmitSettingsCallback(SetupCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && !activity.isFinishing()) {
			activity.showSuccessDialog();
		}
	}
}
