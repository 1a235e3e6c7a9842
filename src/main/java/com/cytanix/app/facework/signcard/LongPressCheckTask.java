/*
 * Runnable posted 500 ms after a press; it reports a long click only if the listener still counts
 * the finger as pressed.
 */
package com.cytanix.app.facework.signcard;

final class LongPressCheckTask implements Runnable {

	final LongPressTouchListener owner;
	
	LongPressCheckTask(LongPressTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.pressed) {
			long tuTime = owner.upTime - owner.downTime;
			// A release clears pressed, so when this passes, upTime comes from an earlier gesture
			// (or is 0) and is less than downTime. For example, down at 1000 and an earlier up at
			// 900 give -100, so the long click fires.
			if (tuTime <= 0 || tuTime >= 500) {
				if (owner.callback != null) {
					owner.callback.onLongClick(owner.imageView);
				}
			}
		}
	}

}
