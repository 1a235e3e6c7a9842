package com.cytanix.app.circle.circlework.contacts;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The current volunteer state (739; 0 open) sets the switch. */
final class VolunteerSettingCallback extends EngineCallback {

	final CircleWorkVolunteerSettingActivity activity;

	VolunteerSettingCallback(CircleWorkVolunteerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.switchState = (int) data.getLong(739);
		activity.updateSwitchImage();
	}
}
