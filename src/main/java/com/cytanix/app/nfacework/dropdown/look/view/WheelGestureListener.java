/*
 * Turns touch gestures into wheel movement for one NumPicker. onDown stops a running animation,
 * and onScroll adds the finger movement to scrollOffset and converts whole item heights into index
 * steps. onFling passes the velocity to the picker's Scroller and leaves the animation to
 * WheelScrollHandler.
 */
package com.cytanix.app.nfacework.dropdown.look.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final NumPicker picker;
	
	WheelGestureListener(NumPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		if (picker.scrolling) {
			picker.scroller.forceFinished(true);
			picker.cancelMessages();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Absolute position in pixels, index times item height plus the partial offset; the
		// handler measures fling deltas from it.
		picker.lastScrollPos = picker.currentIndex * picker.getItemHeight() + picker.scrollOffset;
		int max;
		int min;
		if (picker.cyclic) {
			min = -Integer.MAX_VALUE;
			max = Integer.MAX_VALUE;
		} else {
			min = 0;
			max = picker.adapter.getCount() * picker.getItemHeight();
		}

		picker.scroller.fling(0, picker.lastScrollPos, 0, (int) -velocityY / 2, 0, 0, min, max);
		picker.scheduleMessage(picker.MSG_FLING);
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		picker.beginScroll();
		picker.scrollOffset += (int) -distanceY;
		int itemHeight = picker.getItemHeight();
		// Item height 40 and scrollOffset 95 give offsetIndex 2, so the index moves back two and
		// 15 pixels remain after the subtraction below.
		int offsetIndex = picker.scrollOffset / itemHeight;
		int newIndex = picker.currentIndex - offsetIndex;
		
		if (picker.cyclic && picker.adapter.getCount() > 0) {
			while (newIndex < 0) {
				newIndex += picker.adapter.getCount();
			}
			newIndex %= picker.adapter.getCount();
		} else if (picker.scrolling) {
			if (newIndex < 0) {
				offsetIndex = picker.currentIndex;
				newIndex = 0;
			} else if (newIndex >= picker.adapter.getCount()) {
				offsetIndex = picker.currentIndex - picker.adapter.getCount() + 1;
				newIndex = picker.adapter.getCount() - 1;
			}
		} else {
			newIndex = Math.min(Math.max(newIndex, 0), picker.adapter.getCount() - 1);
		}

		int offset = picker.scrollOffset;
		if (newIndex != picker.currentIndex) {
			picker.setIndex(newIndex, false);
		} else {
			picker.invalidate();
		}

		// Uses the offset saved before setIndex, because setIndex zeroes scrollOffset through
		// resetLayouts.
		picker.scrollOffset = offset - itemHeight * offsetIndex;
		if (picker.scrollOffset > picker.getHeight()) {
			picker.scrollOffset = picker.scrollOffset % picker.getHeight() + picker.getHeight();
		}
		return true;
	}
}
