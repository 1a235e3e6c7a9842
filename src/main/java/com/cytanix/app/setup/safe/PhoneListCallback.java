package com.cytanix.app.setup.safe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the account query (instruction 131095): keeps the bound phone number (tag 4). */
final class PhoneListCallback extends EngineCallback {

	final SetupPhoneActivity activity;

	PhoneListCallback(SetupPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.phoneNumber = data.getString(4);
		}
	}
}
