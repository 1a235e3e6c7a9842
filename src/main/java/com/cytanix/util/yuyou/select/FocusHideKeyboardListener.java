/*
 * Hides the soft keyboard when the watched view loses focus, and does nothing when it gains focus.
 * The InputMethodManager is looked up from the fragment's activity on the first loss of focus and
 * reused afterwards. Hiding is only attempted while the input method reports itself active.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusHideKeyboardListener implements View.OnFocusChangeListener {
	
	final SearchBaseFragment fragment;
	private InputMethodManager inputMethodManager;
	
	FocusHideKeyboardListener(SearchBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
