package com.cytanix.app.net.visitor;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Answer of the settings query: the remind switch (tag 739, 1 on) sets the flag and the icon. */
class SetUpStateCallback extends EngineCallback {

	private final FishNetFishmanSetUpActivity activity;

	SetUpStateCallback(FishNetFishmanSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.remindState = (int) data.getLong(739);
		activity.remindOpen = activity.remindState == 1;
		activity.remindIv.setImageResource(activity.remindOpen ? R.drawable.ic_setup_open : R.drawable.ic_setup_close);
	}
}
