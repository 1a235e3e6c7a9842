/*
 * Hides the soft keyboard when the watched view loses focus, fetching the InputMethodManager once
 * and keeping it.
 */
package com.cytanix.app.nfacework.dropdown.info;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 焦点-键盘监听器
 */
final class FocusKeyboardListener implements View.OnFocusChangeListener {

	final FacechatInfoActivity activity;
	private InputMethodManager inputMethodManager;
	
	FocusKeyboardListener(FacechatInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Looked up on the first loss of focus and cached for later calls.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// Hiding is skipped when no input method is active.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	
}
