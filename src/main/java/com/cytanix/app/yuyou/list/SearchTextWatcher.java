/*
 * Filters the friend list on each edit of the search field, and shows the clear button only while
 * the trimmed text is non-blank.
 */
package com.cytanix.app.yuyou.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {
	
	private String text;
	final YuyouFriendBySelectFragment fragment;
	
	SearchTextWatcher(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		text = editable.toString().trim();
		// Whitespace-only input counts as blank after the trim. INVISIBLE keeps the button's
		// space, so the field does not shift; filtering still runs for blank text.
		if (StringHelper.isBlank(text)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		// search
		YuyouFriendBySelectFragment.filterFriends(fragment, text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
