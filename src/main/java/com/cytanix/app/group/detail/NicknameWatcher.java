package com.cytanix.app.group.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name within the screen's maxLength and drops characters the server can't store
 * (hasInvalidChar, e.g. emoji halves).
 */
final class NicknameWatcher implements TextWatcher {

	final GroupSetNameActivity activity;

	NicknameWatcher(GroupSetNameActivity activity) {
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
		if (activity.hasInvalidChar(s.toString())) {
			for (int i = s.length() - 1; i >= 0; i--) {
				if (activity.hasInvalidChar(String.valueOf(s.charAt(i)))) {
					s.delete(i, i + 1);
				}
			}
		}
		if (s.length() > activity.maxLength) {
			s.delete(activity.maxLength, s.length());
		}
	}
}
