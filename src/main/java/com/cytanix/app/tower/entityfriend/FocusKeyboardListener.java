/*
 * Hides the soft keyboard when the view it watches, the search field, loses focus.
 */
package com.cytanix.app.tower.entityfriend;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusKeyboardListener implements View.OnFocusChangeListener {

	final TowerEntityFriendActivity activity;
	private InputMethodManager inputManager;
	
	FocusKeyboardListener(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The input manager is fetched on the first loss of focus and kept for later calls.
			if (inputManager == null) {
				inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// The hide call is skipped when no view is active in the input method.
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
