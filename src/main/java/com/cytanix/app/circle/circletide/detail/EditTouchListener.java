package com.cytanix.app.circle.circletide.detail;

import android.view.MotionEvent;
import android.view.View;

/** Touching the comment field puts the keyboard back in place of the face panel; the touch goes on to the field. */
final class EditTouchListener implements View.OnTouchListener {

	final CycleTideDetailActivity activity;

	EditTouchListener(CycleTideDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hideFacePanel();
		}
		return false;
	}
}
