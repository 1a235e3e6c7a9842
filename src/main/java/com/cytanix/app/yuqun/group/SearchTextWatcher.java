/*
 * After each edit to the search field, the trimmed text shows or hides the clear button, becomes
 * the adapter's keyword and restarts the adapter's loader.
 */
package com.cytanix.app.yuqun.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

	final YuqunGroupByGiftWalkActivity activity;
	private String text;

	SearchTextWatcher(YuqunGroupByGiftWalkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Trimming makes whitespace count as blank, so "  " hides the clear button and sets an
		// empty keyword.
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		activity.adapter.keyword = text;
		// Every edit reloads, including the setText("") calls from the clear and search buttons.
		activity.adapter.loader.start();
	}

}
