/*
 * Drives entity filtering from the search box. On each edit it toggles the clear button and hands
 * the trimmed text to the adapter's keyword and to its ContactSelector filter.
 */
package com.cytanix.util.yuyou.select;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.util.yuyou.StringHelper;

final class SearchEntityTextWatcher implements TextWatcher {
	
	final SearchEntityFragment fragment;

	SearchEntityTextWatcher(SearchEntityFragment fragment) {
		this.fragment = fragment;
	}
	
	private String text;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// 实体过滤
		text = s.toString().trim();
		if (StringHelper.isBlank(text)) {
			fragment.clearButton.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
		// keyword must be updated along with the filter, because getItemViewType reads it to drop
		// group headers while any search text is present.
		fragment.adapter.keyword = text;
		fragment.adapter.dataSource.setFilter(text);
	}

}
