/*
 * Hides the soft keyboard when the watched view loses focus. The InputMethodManager is looked up
 * the first time it is needed and then cached.
 */
package com.cytanix.app.fishWood.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 用于检测键盘焦点
 * 失去焦点时隐藏键盘
 */
final class SoftInputFocusListener implements View.OnFocusChangeListener {
	
	private InputMethodManager inputMethodManager;
	
	final WoodFishAllBuddhaActivity activity;
	
	SoftInputFocusListener(WoodFishAllBuddhaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (null == inputMethodManager) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			
			// isActive reports whether any view is using the input method; when none is, the hide
			// call is skipped.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
