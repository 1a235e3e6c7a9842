/*
 * Hides the soft keyboard when the watched view loses focus, using that view's window token.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnFocusLostListener implements View.OnFocusChangeListener {
	/**
	 * Fetched from the activity on the first focus loss and reused on later calls.
	 */
	private InputMethodManager inputMethodManager;
	final YutangEntityFriendActivity activity;

	HideKeyboardOnFocusLostListener(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// isActive() skips the hide call when no input method is in use.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
