package com.cytanix.app.setup.personal;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to setting the surname (instruction 131093): accepted, the user's info is asked again (flag 1) and
 * that reply closes the screen; refused, the surname is not among the known ones and the user is told it
 * goes under "other".
 */
final class SurNameSubmitCallback extends EngineCallback {

	final SetupSurNameActivity activity;

	SurNameSubmitCallback(SetupSurNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.querySurname(1);
		} else {
			activity.showNoSurnameDialog();
		}
	}
}
