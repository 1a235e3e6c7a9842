/*
 * Watches the room search box. After each edit it trims the text, shows the clear button only for
 * non-blank text, and passes the trimmed text to the adapter's search.
 */
package com.cytanix.util.yuyou.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class RoomSearchTextWatcher implements TextWatcher {

	final SearchRoomFragment fragment;
	
	private String text;

	RoomSearchTextWatcher(SearchRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Trimming first keeps leading and trailing spaces out of both the blank check and the
		// keyword.
		this.text = s.toString().trim();
		
		if (StringHelper.isBlank(this.text)) {
			// INVISIBLE, unlike GONE, keeps the button's space in the layout, so hiding it does
			// not shift the search box.
			this.fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			this.fragment.clearButton.setVisibility(View.VISIBLE);
		}
		
		this.fragment.adapter.search(this.text);
	}

}
