/*
 * Hides the soft keyboard when the watched view loses focus.
 */
package com.cytanix.app.yuyou.list;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputHideOnFocusListener implements View.OnFocusChangeListener {
	
	private InputMethodManager inputMethodManager;
	final YuyouFriendBySelectFragment fragment;

	SoftInputHideOnFocusListener(YuyouFriendBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			// The input method manager is fetched on the first loss of focus and reused
			// afterwards.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			
			// The hide request uses the view's own window token and is made only while an input
			// method is active.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

}
