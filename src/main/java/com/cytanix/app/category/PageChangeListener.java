package com.cytanix.app.category;

import android.support.v4.view.ViewPager;

/** A board swiped to becomes the current one: its title and header hint show. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final RankFiveDetailActivity activity;

	PageChangeListener(RankFiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		activity.titleView.setText(activity.titles[position]);
		activity.setHeaderHint();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
