/*
 * Shows the search screen's clear button only while the trimmed text is non-blank. Unlike the
 * contact picker's watcher, it filters nothing and hides the button as GONE.
 */
package com.cytanix.app.yumiao;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class YumiaoSearchWatcher implements TextWatcher {

	private String text;
	final YumiaoActivity activity;
	
	YumiaoSearchWatcher(YumiaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			// GONE also gives up the button's layout space.
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
