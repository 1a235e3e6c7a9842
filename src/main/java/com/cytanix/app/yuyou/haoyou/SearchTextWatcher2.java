/*
 * Turns every edit of the search field into the list filter. Only afterTextChanged does work: it
 * trims the text and shows the clear button only for non-blank text. It then passes the trimmed
 * keyword to the adapter, so "  li " filters as "li".
 */
package com.cytanix.app.yuyou.haoyou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

/**
 * 
 * 关键字变化
 *
 */
final class SearchTextWatcher2 implements TextWatcher {
	
	private String keyword;
	
	final FuyouActivity activity;
	
	SearchTextWatcher2(FuyouActivity activity) {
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
		keyword = s.toString().trim();
		if (StringHelper.isBlank(keyword)) {
			// The isShown checks call setVisibility only when the button's state actually has to
			// change.
			if (activity.clearButton.isShown()) {
				activity.clearButton.setVisibility(View.INVISIBLE);
			}
		} else if (!activity.clearButton.isShown()) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
		activity.adapter.setKeyword(keyword);
	}
	
}
