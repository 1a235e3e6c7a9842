/*
 * Responds to edits in the friend fragment's search box. It adds or removes the two list headers,
 * shows or hides the clear button, and passes the trimmed text to the adapter as the filter
 * keyword.
 */
package com.cytanix.app.yuyou.haoyou;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final HaoyouFragment fragment;
	private String content;

	SearchTextWatcher(HaoyouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Surrounding whitespace is ignored, so "  li " searches for "li", and text made only of
		// spaces counts as empty.
		content = s.toString().trim();
		// 搜索框为空时恢复列表头, 否则移除列表头
		if (content.length() == 0) {
			// The header count check means the headers are added back only once, when the box
			// first becomes empty.
			if (fragment.listView.getHeaderViewsCount() == 0) {
				// The adapter is detached before the headers change and attached again after,
				// because some platform versions reject header changes while an adapter is set.
				fragment.listView.setAdapter(null);
				fragment.listView.addHeaderView(fragment.navHeader);
				fragment.listView.addHeaderView(fragment.secondHeader);
				fragment.listView.setAdapter(fragment.adapter);

				// The clear button is changed only when the headers actually change, so it follows
				// the switch between empty and non-empty text.
				fragment.clearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (fragment.listView.getHeaderViewsCount() > 0) {
				fragment.listView.setAdapter(null);
				fragment.listView.removeHeaderView(fragment.navHeader);
				fragment.listView.removeHeaderView(fragment.secondHeader);
				fragment.listView.setAdapter(fragment.adapter);

				fragment.clearButton.setVisibility(View.VISIBLE);
			}
		}
		// The keyword is passed on after every edit, including an empty keyword that resets the
		// filter.
		fragment.adapter.setKeyword(content);
	}

}
