package com.cytanix.app.circle.circlework.contacts;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The state was changed: the switch turns over. */
final class VolunteerToggleCallback extends EngineCallback {

	final CircleWorkVolunteerSettingActivity activity;

	VolunteerToggleCallback(CircleWorkVolunteerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.switchState = activity.switchState == 0 ? 1 : 0;
		activity.updateSwitchImage();
	}
}
