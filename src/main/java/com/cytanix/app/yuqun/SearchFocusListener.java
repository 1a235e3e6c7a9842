/*
 * Focus listener for the search box that hides the soft keyboard when the box loses focus.
 */
package com.cytanix.app.yuqun;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final YuqunFragment fragment;
	
	SearchFocusListener(YuqunFragment context) {
		this.fragment = context;
	}
	
	private InputMethodManager inputMethodManager;

	/**
	 * 失焦则关闭键盘
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The input method manager is fetched on the first loss of focus and reused
			// afterwards.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
