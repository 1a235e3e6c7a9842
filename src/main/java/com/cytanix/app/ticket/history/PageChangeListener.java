package com.cytanix.app.ticket.history;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator with the pager; a page coming into view highlights its tab, and the
 * exchange page loads its list the first time it shows.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final TicketHistoryActivity activity;

	PageChangeListener(TicketHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.mIndicator.setScrollPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndex = position;
		activity.updateTabColors();
		if (position == 1 && activity.sparseCache.get(1) == null) {
			activity.sparseCache.put(1, Boolean.TRUE);
			activity.loadExchangeHistory();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
