package com.cytanix.app.setup;

import android.widget.ImageView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to setting a privacy switch: accepted, the switch shows its new state. */
abstract class PrivacySwitchCallback extends EngineCallback {

	final SetupPrivacyActivity activity;
	final boolean newState;

	PrivacySwitchCallback(SetupPrivacyActivity activity, boolean newState) {
		this.activity = activity;
		this.newState = newState;
	}

	abstract ImageView switchView();

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			switchView().setTag(newState);
			activity.updateSwitch(switchView());
		}
	}
}
