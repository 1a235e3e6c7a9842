package com.cytanix.app.weel.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing shows the clear button while there is text and narrows the results shown to the names that hold it. */
class SearchTextWatcher implements TextWatcher {

	private final WeelSearchActivity activity;

	SearchTextWatcher(WeelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		activity.clearButton.setVisibility(keyword.length() == 0 ? View.GONE : View.VISIBLE);
		activity.resultAdapter.setData(activity.filterByName(keyword, activity.results));
	}
}
