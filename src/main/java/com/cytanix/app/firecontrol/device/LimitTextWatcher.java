package com.cytanix.app.firecontrol.device;

import android.widget.EditText;

/** The checker count field of the edit form, into peopleCount. */
class LimitTextWatcher extends EditLimitWatcher {

	LimitTextWatcher(FireDeviceEditActivity activity, EditText edit, int max) {
		super(activity, edit, max);
	}

	@Override
	void apply(int value) {
		activity.peopleCount = value;
	}
}
