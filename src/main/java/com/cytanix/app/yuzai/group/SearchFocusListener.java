/*
 * Hides the soft keyboard when the view it listens to loses focus.
 */
package com.cytanix.app.yuzai.group;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final YuzaiMiSelectMemberActivity activity;
	
	/**
	 * Looked up on the first loss of focus and kept for later calls.
	 */
	private InputMethodManager inputMethodManager;
	
	SearchFocusListener(YuzaiMiSelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			return;
		}
		
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
		// Uses the window token of the view that lost focus, and does nothing while the input
		// method is not active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
