package com.cytanix.app.circle.circlework.brief;

import android.text.Editable;
import android.text.TextWatcher;

/** Counts the content against its 1000 characters; more blocks publishing. */
final class ContentTextWatcher implements TextWatcher {

	final PublishBriefActivity activity;

	ContentTextWatcher(PublishBriefActivity activity) {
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
		activity.textNumTv.setText(s.length() + "/1000");
		activity.overLimit = s.length() > 1000;
	}
}
