/*
 * Hides the soft keyboard when the search field loses focus. The input method manager is looked up
 * the first time focus is lost and then kept, and hiding is requested only while it reports an
 * active input.
 */
package com.cytanix.app.yuqun.list;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final YushengBaseFragment fragment;
	
	SearchFocusListener(YushengBaseFragment fragment) {
		this.fragment = fragment;
	}
	
	private InputMethodManager inputManager;

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (inputManager == null) {
				inputManager = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
	
}
