/*
 * On touch down, closes the navigator and unchecks the expression toggle, first recording in
 * faceWasChecked that it had been checked.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.MotionEvent;
import android.view.View;

final class KeyboardTouchListener implements View.OnTouchListener {
	
	final YuquanFragment fragment;
	
	KeyboardTouchListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.navigator.onClose();
			if (fragment.expressionCheck.isChecked()) {
				fragment.faceWasChecked = true;
				fragment.expressionCheck.setChecked(false);
			}
		}
		// Returns false so the touched view still receives and handles the event.
		return false;
	}
	
}
