package com.cytanix.app.circle.circlework.brief;

import android.text.Editable;
import android.text.TextWatcher;

/** The points count takes no leading zero: "05" becomes "5". */
final class CountTextWatcher implements TextWatcher {

	final PublishBriefActivity activity;

	CountTextWatcher(PublishBriefActivity activity) {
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
		if (s.length() > 1 && s.charAt(0) == '0') {
			s.delete(0, 1);
		}
	}
}
