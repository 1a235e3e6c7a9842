/*
 * Moves the page indicator's highlight when the pager selects a page. The selected page's dot gets
 * the checked drawable, and only its two adjacent dots are reset to the normal drawable. Scroll
 * callbacks are ignored.
 */
package com.cytanix.app.yuquan.rank;

import android.support.v4.view.ViewPager;

final class WaterPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final YuquanRankWaterActivity activity;
	
	WaterPageChangeListener(YuquanRankWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// The bound checks on the first and last page keep the neighbour indices inside
		// pointViews.
		if (position > 0)activity.pointViews[position - 1].setImageDrawable(activity.getNormalDrawable());
		if (position < activity.pointViews.length - 1)activity.pointViews[position + 1].setImageDrawable(activity.getNormalDrawable());
		activity.pointViews[position].setImageDrawable(activity.getCheckedDrawable());
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
