/*
 * Keeps the count screen's tab indicator in step with the ViewPager. Scrolling moves the indicator
 * by page plus offset, and a selected page switches the activity's tab.
 */
package com.cytanix.app.fishWood.detail;

import android.support.v4.view.ViewPager;

final class WoodFishCountPageListener implements ViewPager.OnPageChangeListener {
	
	final WoodFishCountActivity activity;

	WoodFishCountPageListener(WoodFishCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
		// Scroll updates are skipped while indicator is null.
		if (null != activity.indicator) {
			activity.indicator.updatePosition(position, positionOffset);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		WoodFishCountActivity.changeTab(activity, position);
	}
}
