/*
 * Filters the member list as the search text changes. Empty text restores the full list and shows
 * the alphabet bar. Other text filters by name, shows the clear button and hides the bar.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final YuzaiMiSelectMemberActivity activity;
	private String text;
	
	SearchTextWatcher(YuzaiMiSelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		text = s.toString().trim();
		// The text is trimmed, so spaces alone restore the full list.
		if ("".equals(text)) {
			activity.memberAdapter.resetFilter();
			activity.clearButton.setVisibility(View.INVISIBLE);
			if (activity.alphabetBar != null) {
				activity.alphabetBar.setVisibility(View.VISIBLE);
			}
		} else {
			// Text containing a single or double quote only gets a toast. The list, clear button
			// and bar keep their last state.
			if (text.contains("'") || text.contains("\"")) {
				activity.toast("输入的文字含有非法字符");
			} else {
				activity.memberAdapter.applyFilter(text);
				activity.clearButton.setVisibility(View.VISIBLE);
				if (activity.alphabetBar != null) {
					activity.alphabetBar.setVisibility(View.GONE);
				}
			}
		}
	}
}
