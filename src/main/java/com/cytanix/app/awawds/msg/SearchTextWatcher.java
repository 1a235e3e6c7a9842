package com.cytanix.app.awawds.msg;

import android.text.Editable;
import android.text.TextWatcher;

/** The add button is offered only while the search box holds text. */
final class SearchTextWatcher implements TextWatcher {

	final AwardMsgMemberAddActivity activity;

	SearchTextWatcher(AwardMsgMemberAddActivity activity) {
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
		activity.addButton.setEnabled(s.toString().trim().length() > 0);
	}
}
