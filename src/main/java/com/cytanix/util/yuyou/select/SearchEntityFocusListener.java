/*
 * Hides the soft keyboard from the view's window when the view loses focus. The InputMethodManager
 * is looked up from the fragment's activity on the first loss and cached for later ones.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

final class SearchEntityFocusListener implements OnFocusChangeListener {
	
	final SearchEntityFragment fragment;

	SearchEntityFocusListener(SearchEntityFragment fragment) {
		this.fragment = fragment;
	}
	
	private InputMethodManager inputMethodManager;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// The hide request is made only while the input method reports an active view.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	
}
