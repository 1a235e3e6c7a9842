package com.cytanix.app.awawds.template;

import android.text.Editable;
import android.text.TextWatcher;

/** Marks the model2TemplateName editor as filled (tag 1) or empty (tag 0), the state the border hint reads. */
final class Model2NameWatcher implements TextWatcher {

	final AwardModelActivity activity;

	Model2NameWatcher(AwardModelActivity activity) {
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
		activity.model2TemplateName.setTag(s.toString().trim().length() > 0 ? 1 : 0);
	}
}
