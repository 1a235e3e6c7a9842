/*
 * Hides the soft keyboard when the user drags on the view. InputMethodManager is fetched lazily on
 * the first move and then reused.
 */
package com.cytanix.app.shezhi.result;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
	
	final FacespotResultActivity activity;
	
	HideKeyboardTouchListener(FacespotResultActivity activity) {
		this.activity = activity;
	}
	
	private InputMethodManager inputMethodManager;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_MOVE hides the keyboard, so taps leave it open.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		// Returning false leaves the event unconsumed, so the view still handles it normally.
		return false;
	}
	
}
