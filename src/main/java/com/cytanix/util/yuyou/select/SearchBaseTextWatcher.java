/*
 * On every edit of the search box, toggles the clear button and restarts the adapter's filtering
 * with the trimmed text.
 */
package com.cytanix.util.yuyou.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchBaseTextWatcher implements TextWatcher {
	
	final SearchBaseMultiFragment fragment;

	SearchBaseTextWatcher(SearchBaseMultiFragment fragment) {
		this.fragment = fragment;
	}
	
	private String text;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// Trimming makes a box holding only spaces count as blank, which hides the clear button.
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		fragment.adapter.filterText = text;
		// filterText is assigned before dataLoader restarts, because execute reads it to decide
		// whether onFilterChanged runs.
		fragment.adapter.dataLoader.start();	// 改变过滤方式
	}

}
