package com.cytanix.app.setup.safe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to checking the new phone number (instruction 131145, way 1): an accepted number opens
 * the screen where the code sent to it is entered, with the recommend switch as its flag.
 */
final class VerificationSubmitCallback extends EngineCallback {

	final SetupVerificationActivity activity;
	final String newPhone;
	final String oldPhone;

	VerificationSubmitCallback(SetupVerificationActivity activity, String newPhone, String oldPhone) {
		this.activity = activity;
		this.newPhone = newPhone;
		this.oldPhone = oldPhone;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			SetupVerificationNumActivity.start(activity, newPhone, oldPhone, activity.recommendFlag);
			activity.finish();
		}
	}
}
