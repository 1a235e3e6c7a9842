/*
 * Keeps the activity's tab indicator and current tab in step with the view pager as the user
 * swipes.
 */
package com.cytanix.app.fishWood;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 页面切换监听
 */
final class WoodFishPageChangeListener implements OnPageChangeListener {
	
	final WoodFishActivity activity;
	
	WoodFishPageChangeListener(WoodFishActivity act) {
		this.activity = act;
	}

	/** 滑动时更新位置指示 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffset moves from 0 toward 1 while a page slides, so the indicator follows the
		// finger instead of jumping from page to page.
		activity.indicator.updatePosition(position, positionOffset);
    }

	/** 选中页面后，设置当前页 */
	@Override
	public final void onPageSelected(int position) {
		WoodFishActivity.switchTab(activity, position);
    }

	@Override
	public final void onPageScrollStateChanged(int state) {}
}
