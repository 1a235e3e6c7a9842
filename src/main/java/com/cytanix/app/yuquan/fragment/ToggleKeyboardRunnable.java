/*
 * Posted by the toggle listener to toggle the soft keyboard through the input method manager,
 * using HIDE_NOT_ALWAYS.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.inputmethod.InputMethodManager;

final class ToggleKeyboardRunnable implements Runnable {

	final SearchFocusListener listener;
	
	ToggleKeyboardRunnable(SearchFocusListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
}
