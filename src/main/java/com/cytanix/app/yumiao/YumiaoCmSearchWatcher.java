/*
 * Keeps the contact picker's clear button in step with the search text, and filters the contact
 * adapter by the trimmed text after every edit.
 */
package com.cytanix.app.yumiao;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class YumiaoCmSearchWatcher implements TextWatcher {

	private String text;
	final YumiaoCmActivity activity;
	YumiaoCmSearchWatcher(YumiaoCmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		text = s.toString().trim();
		// Blank text makes the button INVISIBLE, so it keeps its layout space. The isShown checks
		// skip setting a visibility the button already shows.
		if (StringHelper.isBlank(text)) {
			if (activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (!activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
		// The filter runs after every change, blank text included.
		activity.contactAdapter.filter(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
