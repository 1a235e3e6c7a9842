package com.cytanix.app.firecontrol.game.find;

import android.support.v4.view.ViewPager;

/** Moves the indicator line with the pager and, on a new page, highlights its tab. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final FireFindActivity activity;

	PageChangeListener(FireFindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.setScrollPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		activity.index = position;
		activity.updateTabColor();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
