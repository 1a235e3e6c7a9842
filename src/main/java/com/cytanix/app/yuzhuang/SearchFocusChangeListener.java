/*
 * Hides the soft keyboard when the search input loses focus; the InputMethodManager is looked up
 * on the first loss and then kept.
 */
package com.cytanix.app.yuzhuang;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {

	private InputMethodManager inputMethodManager;
	
	final YuzhuangHamletActivity activity;
	
	SearchFocusChangeListener(YuzhuangHamletActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
    			inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// isActive reports whether any view is the input method's target, so the hide call is
			// skipped when nothing is using the keyboard.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

}
