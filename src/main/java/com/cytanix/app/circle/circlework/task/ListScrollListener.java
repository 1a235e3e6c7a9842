package com.cytanix.app.circle.circlework.task;

import android.support.v4.view.ViewPager;

/** A swiped page marks its tab. */
final class ListScrollListener implements ViewPager.OnPageChangeListener {

	final TaskMainActivity activity;

	ListScrollListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.naviHsv.setClickItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
