package com.cytanix.app.awawds.template;

import android.text.Editable;
import android.text.TextWatcher;

/** The typed template name, without spaces (as an edited template's name is shown), is what gets submitted. */
final class TemplateNameWatcher implements TextWatcher {

	final AwardTemplateCreateActivity activity;

	TemplateNameWatcher(AwardTemplateCreateActivity activity) {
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
		activity.templateName = s.toString().replace(" ", "");
	}
}
