/*
 * Feeds the search box's trimmed text to the adapter's RoomSelector after every edit. The clear
 * button is shown only while that text is non-blank.
 */
package com.cytanix.app.yutang.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

	private String text;
	
	final GroupSelectDialog owner;
	
	SearchTextWatcher(GroupSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			owner.clearButton.setVisibility(View.INVISIBLE);
		} else {
			owner.clearButton.setVisibility(View.VISIBLE);
		}
		// Runs on every change, including empty text after a clear, so an empty search is also
		// sent to the selector.
		owner.adapter.dataLoader.search(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
