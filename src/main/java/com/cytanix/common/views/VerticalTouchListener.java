/*
 * On touch release, schedules the vertical view's position check 200 ms later, so the handler sees
 * the offset after the scroll has moved on.
 */
package com.cytanix.common.views;

import android.view.MotionEvent;
import android.view.View;

final class VerticalTouchListener implements View.OnTouchListener {

	final VerticalScrollView scrollView;
	
	VerticalTouchListener(VerticalScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// Nothing is scheduled without a content view and a listener, since the handler
				// reads both.
				if(scrollView.view != null && scrollView.onScrollListener != null){
					scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(1), 200);
				}
				break;
		}
		return false;
	}
	
}
