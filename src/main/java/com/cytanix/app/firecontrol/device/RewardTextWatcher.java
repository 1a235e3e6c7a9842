package com.cytanix.app.firecontrol.device;

import android.widget.EditText;

/** The reward field of the edit form, into rewardAmount. */
class RewardTextWatcher extends EditLimitWatcher {

	RewardTextWatcher(FireDeviceEditActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.rewardAmount = value;
	}
}
