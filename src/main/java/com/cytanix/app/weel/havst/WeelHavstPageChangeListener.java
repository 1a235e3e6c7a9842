package com.cytanix.app.weel.havst;

import android.support.v4.view.ViewPager;

/** Page changes of the harvest screen: a newly shown page lists the grid's rows again. */
class WeelHavstPageChangeListener implements ViewPager.OnPageChangeListener {

	private final WeelHavstActivity activity;

	WeelHavstPageChangeListener(WeelHavstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
