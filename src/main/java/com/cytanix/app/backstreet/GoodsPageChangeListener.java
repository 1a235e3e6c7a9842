package com.cytanix.app.backstreet;

import android.support.v4.view.ViewPager;

/** A page change moves the indicator, marks the tab and shows that tab's goods. */
final class GoodsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GoodsManageActivity activity;

	GoodsPageChangeListener(GoodsManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.setScrollPosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndex = position;
		activity.updateTabColors();
		if (activity.onSaleGoods != null) {
			activity.pagerAdapter.getFragment(position).setGoods(position == 0 ? activity.onSaleGoods : activity.offShelfGoods);
		}
		activity.pagerAdapter.getFragment(position).filter(activity.shopCode, activity.catalogCode, true);
	}
}
