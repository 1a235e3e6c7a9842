/*
 * Runs after each edit of the search field: trims the text, shows the clear button only while text
 * remains, and passes the trimmed text to the adapter's filter.
 */
package com.cytanix.app.fishbig;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {
	
	final FishBigActivity activity;
	
	private String text;

	SearchTextWatcher(FishBigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// The text is trimmed, so whitespace-only input filters the same as an empty box.
		text = s.toString().trim();
		
		if (StringHelper.isBlank(text)) {
			// 没有输入，隐藏×号
			if (activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}	
		} else {
			if (!activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
		
		// Filtering runs on every edit, empty text included, so clearing the box resets the list.
		activity.adapter.filter(text);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
