/*
 * Reacts to each edit of the search field: trims the text, shows the clear button only for
 * non-blank text, and passes the trimmed text to the adapter as its keyword.
 */
package com.cytanix.app.yuqun.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchTextWatcher implements TextWatcher {

	final YushengBaseFragment fragment;
	
	SearchTextWatcher(YushengBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	private String currentText;
	
	@Override
	public final void afterTextChanged(Editable s) {
		this.currentText = s.toString().trim();
		// Blank text, including spaces only, also makes the adapter close any open scroll.
		if (StringHelper.isBlank(this.currentText)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
			if (fragment.adapter != null) {
				fragment.adapter.closeOpenScroll();
			}
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		fragment.adapter.setKeyword(this.currentText);
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
