/*
 * Turns edits in the search box into loader restarts. The trimmed text either clears the search,
 * is refused, or becomes the "search" argument that onCreateLoader turns into a LIKE filter.
 */
package com.cytanix.util.utils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.cytanix.util.views.QuickAlphabeticBar;

final class SearchTextWatcher implements TextWatcher {

	final QuickAlphabeticBar bar;
	final DataLoadHelper helper;
	
	SearchTextWatcher(DataLoadHelper helper, QuickAlphabeticBar bar) {
		this.helper = helper;
		this.bar = bar;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Empty or all-space text, e.g. three spaces, reloads with no args so that only
		// baseSelection applies, and shows the alphabet bar again.
		if ("".equals(text)) {
			helper.onSearchCleared();
			helper.loaderManager.restartLoader(helper.loaderId, null, helper);
			if (bar != null) bar.setVisibility(View.VISIBLE);
		} else if (text.contains("'") || text.contains("\"")) {
			// Text with a quote only shows a toast; the loader is not restarted, so the last
			// results stay on screen.
			Toast.makeText(helper.activity, "输入的文字含有非法字符", Toast.LENGTH_SHORT).show();
		} else {
			helper.onSearchStarted();
			Bundle bundle = new Bundle();
			bundle.putString("search", text);
			helper.loaderManager.restartLoader(helper.loaderId, bundle, helper);
			if (bar != null) bar.setVisibility(View.GONE);
		}
	}
}
