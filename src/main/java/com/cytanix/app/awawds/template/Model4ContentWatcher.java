package com.cytanix.app.awawds.template;

import android.text.Editable;
import android.text.TextWatcher;

/** Marks the model4Content editor as filled (tag 1) or empty (tag 0), the state the border hint reads. */
final class Model4ContentWatcher implements TextWatcher {

	final AwardModelActivity activity;

	Model4ContentWatcher(AwardModelActivity activity) {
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
		activity.model4Content.setTag(s.toString().trim().length() > 0 ? 1 : 0);
	}
}
