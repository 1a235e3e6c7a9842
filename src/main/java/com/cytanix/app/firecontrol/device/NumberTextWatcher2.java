package com.cytanix.app.firecontrol.device;

import android.text.Editable;
import android.text.TextWatcher;

/** The device number field of the edit form is the device's new name. */
class NumberTextWatcher2 implements TextWatcher {

	private final FireDeviceEditActivity activity;

	NumberTextWatcher2(FireDeviceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.deviceNameText = s.toString().trim();
	}
}
