/*
 * Filters the Buddha list as the search text changes. It switches the list header and the clear
 * button between the empty and typed states.
 */
package com.cytanix.app.fishWood.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final WoodFishAllBuddhaActivity activity;
	
	private String keyword;
	
	SearchTextWatcher(WoodFishAllBuddhaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	
	@Override
	public final void afterTextChanged(Editable e) {
		// Text made only of whitespace counts as empty, because the trimmed text decides both the
		// header state and the filter keyword.
		keyword = e.toString().trim();
		int keywordLength = keyword.length();
		if (keywordLength == 0) {
			if (activity.listView.getHeaderViewsCount() == 0) {
				// The adapter is detached while the header changes and then reattached, so the
				// ListView rebuilds its header wrapping around the adapter.
				activity.listView.setAdapter(null);
				activity.listView.addHeaderView(activity.headerView);
				activity.listView.setAdapter(activity.adapter);
				activity.clearButton.setVisibility(View.INVISIBLE); 
			}
		} else {
			// The header and clear button change only when the text goes between empty and
			// non-empty. The filter below runs on every edit.
			if (activity.listView.getHeaderViewsCount() > 0) {
				activity.listView.setAdapter(null);
				activity.listView.removeHeaderView(activity.headerView);
				activity.listView.setAdapter(activity.adapter);
				activity.clearButton.setVisibility(View.VISIBLE);
			}
		}
		BuddhaListAdapter.setFilter(activity.adapter, keyword);
	}
}
