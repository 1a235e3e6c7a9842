/*
 * Hides the soft keyboard when the search field loses focus. The InputMethodManager is looked up
 * on the first loss and cached, and the hide call is skipped unless isActive is true.
 */
package com.cytanix.app.yuqun.group;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final YuqunGroupByGiftWalkActivity activity;
	private InputMethodManager inputManager;
	
	SearchFocusListener(YuqunGroupByGiftWalkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputManager == null) {
				inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

}
