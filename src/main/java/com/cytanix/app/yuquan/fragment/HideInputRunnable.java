/*
 * Runnable that calls toggleSoftInput with HIDE_NOT_ALWAYS on the fragment's InputMethodManager.
 * InputToggleListener posts it when the button is unchecked.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.inputmethod.InputMethodManager;

final class HideInputRunnable implements Runnable {
	final InputToggleListener listener;
	HideInputRunnable(InputToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
