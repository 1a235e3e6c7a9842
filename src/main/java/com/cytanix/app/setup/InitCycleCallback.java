package com.cytanix.app.setup;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to reading the circle option (option 1, IconMenuCallback): its value under 660, 0 for on. */
final class InitCycleCallback extends EngineCallback {

	final SetupPrivacyActivity activity;

	InitCycleCallback(SetupPrivacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && !activity.isFinishing()) {
			activity.cycleSwitch.setTag(data.getLong(660) == 0L);
			activity.updateSwitch(activity.cycleSwitch);
		}
	}
}
