package com.cytanix.app.setup.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;

/** The clear icon shows while the surname box holds text. */
final class SurNameTextWatcher implements TextWatcher {

	final SetupSurNameActivity activity;

	SurNameTextWatcher(SetupSurNameActivity activity) {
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
		activity.findViewById(R.id.setup_nick_clear_iv).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
