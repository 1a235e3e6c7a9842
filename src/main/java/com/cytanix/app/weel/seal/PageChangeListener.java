package com.cytanix.app.weel.seal;

import android.support.v4.view.ViewPager;

/** A swiped page restyles its tab. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final WeelSealShowActivity activity;

	PageChangeListener(WeelSealShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
