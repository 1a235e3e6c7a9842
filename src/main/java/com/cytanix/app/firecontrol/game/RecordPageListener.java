package com.cytanix.app.firecontrol.game;

import android.support.v4.view.ViewPager;

/** Moves the indicator line with the pager and, on a new page, recolours the tabs. */
class RecordPageListener implements ViewPager.OnPageChangeListener {

	private final FireSimulationRecordActivity activity;

	RecordPageListener(FireSimulationRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.setScrollPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.updateTabColors();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
