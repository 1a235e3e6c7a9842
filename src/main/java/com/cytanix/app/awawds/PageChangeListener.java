package com.cytanix.app.awawds;

import android.support.v4.view.ViewPager;

/** A page that comes into view loads its list anew. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final AwardsMainActivity activity;

	PageChangeListener(AwardsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		((AwardPageFragment) activity.fragments.get(position)).refresh();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
