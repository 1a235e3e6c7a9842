/*
 * Hides the soft keyboard when the watched view loses focus. The InputMethodManager comes from the
 * fragment's activity and is cached.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RoomFocusListener implements View.OnFocusChangeListener {

	final SearchRoomFragment fragment;

	private InputMethodManager inputMethodManager;

	RoomFocusListener(SearchRoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The manager is looked up on the first loss of focus and reused after that.
			if (this.inputMethodManager == null) {
				this.inputMethodManager = (InputMethodManager) this.fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// The hide call is made only while an input method is active, and flag 0 asks for no
			// special hide behaviour.
			if (this.inputMethodManager.isActive()) {
				this.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

}
