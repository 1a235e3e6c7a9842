/*
 * Drives friend filtering from the search box. On each edit it shows the clear button for
 * non-blank text and passes the trimmed text to the adapter's search.
 */
package com.cytanix.util.yuyou.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchFriendTextWatcher implements TextWatcher {
	
	final SearchFriendFragment fragment;

	SearchFriendTextWatcher(SearchFriendFragment fragment) {
		this.fragment = fragment;
	}
	
	private String text;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// 好友过滤
		text = s.toString().trim();
		// Trimming makes a box holding only spaces count as blank, which hides the clear button.
		if (StringHelper.isBlank(text)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		fragment.adapter.search(text);
	}

}
