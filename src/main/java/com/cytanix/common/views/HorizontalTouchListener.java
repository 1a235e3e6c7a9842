/*
 * Starts the horizontal view's stop-detection polling when a touch is released.
 */
package com.cytanix.common.views;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalTouchListener implements View.OnTouchListener {

	final HorizontalSlideScrollView scrollView;
	
	HorizontalTouchListener(HorizontalSlideScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				scrollView.startScrollerTask();
				break;
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
	
}
