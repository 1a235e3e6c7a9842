package com.cytanix.app.circle;

import android.view.MotionEvent;
import android.view.View;

/** While a finger is on the feed the header pages stop turning; the touch itself goes on to the list. */
final class ListTouchListener implements View.OnTouchListener {

	final CircleActivity activity;

	ListTouchListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			activity.refreshHandler.removeMessages(0);
		}
		return false;
	}
}
