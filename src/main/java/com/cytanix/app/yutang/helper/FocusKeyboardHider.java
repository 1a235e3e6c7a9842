/*
 * Hides the soft keyboard when the view it is attached to, the dialog's search box, loses focus.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

/** 焦点丢失和键盘自动隐藏 */
final class FocusKeyboardHider implements OnFocusChangeListener {
	
	final GroupSelectDialog owner;
	
	/**
	 * Fetched lazily from the owner's activity on the first focus loss, then reused.
	 */
	private InputMethodManager inputMethodManager;
	
	FocusKeyboardHider(GroupSelectDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			// Asks to hide only when an input method is active, using the window token of the view
			// that just lost focus.
			if (inputMethodManager.isActive()) inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
