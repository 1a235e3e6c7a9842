/*
 * When run, smoothly scrolls the flower activity's scroll view to a fixed vertical offset, keeping
 * horizontal position at 0.
 */
package com.cytanix.app.shezhi.result;

final class ScrollToRunnable implements Runnable {
	
	final FacespotResultFlowerActivity activity;
	final int scrollY;

	ScrollToRunnable(FacespotResultFlowerActivity activity, int scrollY) {
		this.activity = activity;
		this.scrollY = scrollY;
	}

	@Override
	public void run() {
		activity.scrollView.smoothScrollTo(0, scrollY);
	}

}
