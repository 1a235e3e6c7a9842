/*
 * Auto-advance step for the notice pager, posted again every 2500 ms on the fragment's shared
 * handler.
 */
package com.cytanix.app.yuba;

import android.support.v4.view.ViewPager;

/** Advances the pager to the next page and reschedules itself. */
final class HollAutoScroller implements Runnable {

	final YubaHollFragment fragment;
	
	HollAutoScroller(YubaHollFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.scrollEnabled && fragment.itemViews.size() > 0) {
			int currentItem = fragment.viewPager.getCurrentItem();
			// Wraps around: with 3 pages and current item 2, 2 + 1 >= 3 sends the pager back to
			// page 0.
			if (currentItem + 1 >= fragment.itemViews.size()) {
				fragment.viewPager.setCurrentItem(0);
			} else {
				ViewPager pager = fragment.viewPager;
				pager.setCurrentItem(currentItem + 1);
			}
		}
		// Posts again even when scrolling is off or there are no pages, so the timer never stops
		// on its own.
		YubaHollFragment.postHandler.postDelayed(fragment.slideRunnable, 2500);
	}
}
