/*
 * Shows a toast with the limit once the width DateUtils.getDisplayWidth reports for the edit text
 * reaches maxLength; the other two callbacks do nothing.
 */
package com.cytanix.app.nfacework.study;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class CustomTitleLengthWatcher implements TextWatcher {

	final CustomTitleActivity activity;

	private int maxLength;

	public CustomTitleLengthWatcher(CustomTitleActivity activity, int maxLength) {
		this.activity = activity;
		this.maxLength = maxLength;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Uses >=, so every further edit at or past the limit shows the toast again.
		if (DateUtils.getDisplayWidth(s.toString()) >= maxLength) {
			activity.toast("限制长度为" + maxLength);
		}

	}
}
