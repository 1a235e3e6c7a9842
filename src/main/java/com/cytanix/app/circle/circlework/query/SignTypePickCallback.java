package com.cytanix.app.circle.circlework.query;

import com.cytanix.app.widgets.picker.PickerCallback;

/** The picked sign type is shown. */
final class SignTypePickCallback implements PickerCallback {

	final CircleWorkSignQueryActivity activity;

	SignTypePickCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int index, Object option) {
		activity.content6Tv.setText(String.valueOf(option));
	}
}
