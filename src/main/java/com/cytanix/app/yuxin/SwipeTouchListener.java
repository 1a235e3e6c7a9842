/*
 * Classifies a vertical swipe on the chat list, measured from its first move to its release. An
 * upward swipe hides the calendar; a downward swipe refreshes the main fragment and may show the
 * calendar. It also tells the adapter whether a touch is in progress.
 */
package com.cytanix.app.yuxin;

import android.view.MotionEvent;
import android.view.View;

import com.cytanix.app.MainBaseActivity;

final class SwipeTouchListener implements View.OnTouchListener {
	
	final YuxinFragment fragment;
	final MainBaseActivity activity;
	
	SwipeTouchListener(YuxinFragment fragment, MainBaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	/**
	 * A value of 0 means no start has been recorded yet; it is reset on each release.
	 */
	private float startY;
	private float lastY;
	
	@Override
	public boolean onTouch(View src, MotionEvent e) {
		String logStr = "onTouch:" + e.getAction();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (fragment.chatAdapter != null) {
				fragment.chatAdapter.setTouching(true);
			}
			if (startY == 0) {
				startY = e.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (fragment.chatAdapter != null) {
				fragment.chatAdapter.setTouching(false);
			}
			lastY = e.getY();
			// A release with no prior move gives zero distance, so no branch below fires.
			if (startY == 0) {
				startY = lastY;
			}
			// Example: a start of 500 and a release at 470 is 30 up, over 20, so it counts as an
			// upward swipe. A release at 600 is 100 down, under 120, so nothing happens.
			if (startY - lastY > 20) {// 上划
				fragment.calendarView.hide();
				if (fragment.calendarEnabled && fragment.chatListView.getFirstVisiblePosition() == 0) {
					fragment.chatListView.setSelection(1);
				}
			} else if (lastY - startY > 120) {// 下划
				activity.refreshMainFragment();
				if (fragment.calendarEnabled && fragment.chatListView.getFirstVisiblePosition() == 0) {
					fragment.calendarView.show();
				}
			}
			startY = 0;
			break;
		default:
			break;
		}
		// Returning false lets the list keep handling the touch and scroll normally.
		return false;
	}

}
