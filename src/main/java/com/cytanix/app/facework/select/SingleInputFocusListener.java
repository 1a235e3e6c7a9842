/*
 * Hides the soft keyboard when the watched view loses focus. The InputMethodManager is fetched
 * from the fragment's activity on the first loss of focus and reused after that. isActive() with
 * no argument tells whether any view is active for input, and the hide call is skipped when none
 * is.
 */
package com.cytanix.app.facework.select;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SingleInputFocusListener implements View.OnFocusChangeListener {
	
	final FaceworkSelectSingleFragment fragment;
	
	private InputMethodManager inputManager;
	
	SingleInputFocusListener(FaceworkSelectSingleFragment fragmnet) {
		this.fragment = fragmnet;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputManager == null) {
				inputManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
