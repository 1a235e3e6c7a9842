/*
 * Hides the soft keyboard when the watched view loses focus.
 */
package com.cytanix.app.yumiao;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class YumiaoFocusListener implements View.OnFocusChangeListener {

	private InputMethodManager inputManager;
	final YumiaoCmActivity activity;
	YumiaoFocusListener(YumiaoCmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The input manager is fetched on the first focus loss and reused after that.
			if (inputManager == null) {
				inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// The hide call is made only while the input method reports itself active.
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

}
