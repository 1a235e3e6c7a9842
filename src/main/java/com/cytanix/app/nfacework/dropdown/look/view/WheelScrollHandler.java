/*
 * Animates scrolls and flings for a NumPicker. Each message advances the Scroller, applies the
 * change since lastScrollPos to scrollOffset with the same index stepping as the gesture listener,
 * and reposts itself until the Scroller finishes. A finished fling goes to finishScrolling, which
 * snaps onto an item with a MSG_SCROLL run whose end calls endScroll.
 */
package com.cytanix.app.nfacework.dropdown.look.view;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	
	final NumPicker picker;
	
	WheelScrollHandler(NumPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void handleMessage(Message msg) {
		picker.scroller.computeScrollOffset();
		
		int currY = picker.scroller.getCurrY();
		// Reversed sign: a falling Scroller position raises scrollOffset and moves the wheel
		// toward lower indexes.
		int delta = picker.lastScrollPos - currY;
		picker.lastScrollPos = currY;
		if (delta != 0) {
			picker.scrollOffset += delta;
			int itemHeight = picker.getItemHeight();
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

			picker.scrollOffset = offset - itemHeight * offsetIndex;
			if (picker.scrollOffset > picker.getHeight()) {
				picker.scrollOffset = picker.scrollOffset % picker.getHeight() + picker.getHeight();
			}
		}

		// Forces the Scroller finished once it reaches its final Y, so this message is the last of
		// the loop.
		if (Math.abs(currY - picker.scroller.getFinalY()) <= 0) {
			picker.scroller.getFinalY();
			picker.scroller.forceFinished(true);
		}
		
		if (!picker.scroller.isFinished()) {
			picker.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == picker.MSG_FLING) {
			picker.finishScrolling();
		} else {
			picker.endScroll();
		}
	}
}
