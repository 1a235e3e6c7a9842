package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to reading the tide option (option 2, IconMenuCallback): its value under 660, 0 for on. */
final class InitTideCallback extends EngineCallback {

	final SetupPrivacyActivity activity;

	InitTideCallback(SetupPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && !activity.isFinishing()) {
			activity.tideSwitch.setTag(data.getLong(660) == 0L);
			activity.updateSwitch(activity.tideSwitch);
		}
	}
}
