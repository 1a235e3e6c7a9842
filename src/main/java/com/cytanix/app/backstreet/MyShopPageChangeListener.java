package com.cytanix.app.backstreet;

import android.support.v4.view.ViewPager;

import com.cytanix.app.R;

/** A swipe marks the page's tab as a tap on it does (page 0 own, 1 rented). */
final class MyShopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MyShopActivity activity;

	MyShopPageChangeListener(MyShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		int blue = activity.getResources().getColor(R.color.common_blue_color);
		int grey = activity.getResources().getColor(R.color.trail_all_text_color);
		if (position == 0) {
			activity.updateTabs(blue, grey, true);
		} else {
			activity.updateTabs(grey, blue, false);
		}
	}
}
