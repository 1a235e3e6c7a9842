/*
 * Hides the soft keyboard while the user drags on the watched view; returning false leaves the
 * view's own touch handling to go ahead.
 */
package com.cytanix.app.shezhi.result;

import android.view.MotionEvent;
import android.view.View;

final class SoftInputHideTouchListener implements View.OnTouchListener {
	
	final FacespotResultFlowerActivity activity;

	SoftInputHideTouchListener(FacespotResultFlowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			activity.hideSoftInput();
		}
		return false;
	}

}
