/*
 * Hides the soft keyboard when the invite search field loses focus, fetching the input method
 * service on first use and caching it for later focus changes.
 */
package com.cytanix.app.tower.entityfriend;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InviteSearchFocusListener implements View.OnFocusChangeListener {

	final TowerSelectInviteActivity activity;
	private InputMethodManager inputMethodManager;

	InviteSearchFocusListener(TowerSelectInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if(null==inputMethodManager){
				inputMethodManager=(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// Hiding is skipped while the input method reports itself inactive; flag 0 asks for no
			// special hide behaviour.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
