package com.cytanix.app.weel.search;

import android.support.v4.view.ViewPager;

/** A swiped page restyles its tab. */
class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

	private final WeelSearchObjectActivity activity;

	SearchPageChangeListener(WeelSearchObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.switchTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
