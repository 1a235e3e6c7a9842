/*
 * Hides the soft keyboard when the watched view loses focus.
 */
package com.cytanix.app.yumiao;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@SuppressWarnings("synthetic-access")
final class FocusKeyboardHider implements View.OnFocusChangeListener {

	/**
	 * Looked up on the first focus loss and reused after that.
	 */
	private InputMethodManager inputMethodManager;
	final YumiaoSmActivity activity;

	FocusKeyboardHider(YumiaoSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// Only asks to hide when an input method is active; the window token ties the request
			// to the view's window.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
