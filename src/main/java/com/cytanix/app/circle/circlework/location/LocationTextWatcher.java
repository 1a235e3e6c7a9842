package com.cytanix.app.circle.circlework.location;

import android.text.Editable;
import android.text.TextWatcher;

/** The description's length is counted beside it. */
final class LocationTextWatcher implements TextWatcher {

	final CircleWorkLocationActivity activity;

	LocationTextWatcher(CircleWorkLocationActivity activity) {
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
		activity.textNumView.setText(String.valueOf(s.length()));
	}
}
