/*
 * After each edit of the search field, the trimmed text decides whether the clear button is shown
 * and becomes the adapter's keyword, which starts a new filter run; only afterTextChanged does any
 * work.
 */
package com.cytanix.util.yuyou.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {
	
	final SearchBaseFragment fragment;
	private String text;
	
	SearchTextWatcher(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		text = s.toString().trim();
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
		if (StringHelper.isBlank(text)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		fragment.adapter.setKeyword(text);
	}
}
