package com.cytanix.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a phone number as 3-4-4 digits, e.g. "13812345678" shows as "138 1234 5678".
 */
final class PhoneTextWatcher implements TextWatcher {

	final LoginBaseActivity activity;
	private final EditText edit;

	PhoneTextWatcher(LoginBaseActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		StringBuilder sb = new StringBuilder(s.toString().replace(" ", ""));
		if (sb.length() > 3) {
			sb.insert(3, ' ');
		}
		if (sb.length() > 8) {
			sb.insert(8, ' ');
		}
		// setText re-enters this watcher with the grouped text, which then stays as it is.
		if (!sb.toString().equals(s.toString())) {
			edit.setText("");
			edit.append(sb);
		}
	}
}
