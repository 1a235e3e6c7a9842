package com.cytanix.app.firecontrol.device;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps the checker count of the setting in step with its field, at most max (a larger number is cut back to max), and updates the total. */
class PeopleNumWatcher implements TextWatcher {

	private final FireDeviceSetActivity activity;
	private final EditText edit;
	private final int max;

	PeopleNumWatcher(FireDeviceSetActivity activity, EditText edit, int max) {
		this.activity = activity;
		this.edit = edit;
		this.max = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int value = 0;
		try {
			value = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			value = max;
		}
		if (value > max) {
			edit.setText(String.valueOf(max));
			edit.setSelection(edit.getText().length());
			return;
		}
		activity.checkerCount = value;
		activity.updateConsumeText();
	}
}
