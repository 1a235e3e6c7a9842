/*
 * Hides the soft keyboard when the search input loses focus; gaining focus does nothing.
 */
package com.cytanix.app.fishbig;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {
	
	final FishBigActivity activity;
	
	private InputMethodManager inputMethodManager;
	
	SearchFocusListener(FishBigActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The input method manager is fetched on the first focus loss and kept for later ones.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			
			// Hides the keyboard only while an input method is active, using the field's own
			// window token.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);	
			}
		}
	}
}
