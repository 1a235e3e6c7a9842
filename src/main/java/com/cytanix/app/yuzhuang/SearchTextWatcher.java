/*
 * Runs a live search on the hamlet list. After every edit, the trimmed text decides whether the
 * clear button is visible and is passed to the adapter's filter.
 */
package com.cytanix.app.yuzhuang;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索监听
 *
 */
final class SearchTextWatcher implements TextWatcher {

	private String text; // 搜索内容
	
	final YuzhuangHamletActivity activity;
	
	SearchTextWatcher(YuzhuangHamletActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		text = s.toString().trim();
		if (text.length() == 0) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		// Because the text is trimmed, input made only of spaces is filtered the same as no input.
		activity.adapter.filter(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
