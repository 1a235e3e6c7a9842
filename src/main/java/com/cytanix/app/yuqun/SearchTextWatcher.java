/*
 * Watches the search box. After each edit it toggles the clear button and sends the trimmed text
 * either to the search callback or to the group list loader as a keyword.
 */
package com.cytanix.app.yuqun;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.fishmap.detail.ObjectCallback;

final class SearchTextWatcher implements TextWatcher {

	final YuqunFragment fragment;
	
	SearchTextWatcher(YuqunFragment context, ObjectCallback callback) {
		this.fragment = context;
		this.searchCallback = callback;
	}
	
	private String text;
	final ObjectCallback searchCallback;
	
	@Override
	public void afterTextChanged(Editable s) {
		text = s.toString().trim();
		// Empty text, including text of only spaces, hides the clear button as INVISIBLE, so the
		// button keeps its layout space.
		if (text.length() == 0) {
			if (fragment.clearButton.isShown()) {
				fragment.clearButton.setVisibility(View.INVISIBLE);
			}
		} else if (!fragment.clearButton.isShown()) {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		
		// Page index 2 uses the callback instead of the loader. A null callback drops the text.
		if (fragment.viewPager.getCurrentItem() == 2) {
			if (searchCallback != null) {
				searchCallback.onResult(text);
			}
		} else {
			fragment.groupListLoader.setKeyword(text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
