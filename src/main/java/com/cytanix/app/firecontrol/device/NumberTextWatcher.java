package com.cytanix.app.firecontrol.device;

import android.text.Editable;
import android.text.TextWatcher;

/** The device number field is the new device's name. */
class NumberTextWatcher implements TextWatcher {

	private final FireDeviceAddActivity activity;

	NumberTextWatcher(FireDeviceAddActivity activity) {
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
		activity.deviceName = s.toString().trim();
	}
}
