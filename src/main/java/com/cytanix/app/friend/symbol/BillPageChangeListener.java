package com.cytanix.app.friend.symbol;

import android.support.v4.view.ViewPager;

/** The indicator line follows the pager; a settled page becomes the current tab. */
final class BillPageChangeListener implements ViewPager.OnPageChangeListener {

	private final FriendSymbolSingleBillActivity activity;

	BillPageChangeListener(FriendSymbolSingleBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.setScrollPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.currentTab != position) {
			activity.selectTab(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
