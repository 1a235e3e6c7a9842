/*
 * Closes the soft keyboard when the watched view loses focus, and gaining focus does nothing.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {
	
	final HaoyouFragment fragment;
	private InputMethodManager inputManager;
	
	SearchFocusListener(HaoyouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The input method manager is looked up the first time focus is lost and reused after
			// that.
			if (inputManager == null) {
				inputManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputManager.isActive()) {
				// The keyboard is hidden using the window token of the view that lost focus.
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	
}
