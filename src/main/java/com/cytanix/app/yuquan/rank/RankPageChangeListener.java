/*
 * Keeps the activity's title and bottom "n/total" counter in step with the ViewPager page the user
 * lands on. Scroll events are ignored.
 */
package com.cytanix.app.yuquan.rank;

import android.support.v4.view.ViewPager;

/**
 * 排行榜ViewPager页面变化监听器
 */
final class RankPageChangeListener implements ViewPager.OnPageChangeListener {

	final YuquanRankActivity activity;

	RankPageChangeListener(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// tabTypes maps a page position to its rank type. The position must be below
		// tabTypes.size().
		activity.updateTitle(activity.tabTypes.get(position));
		// Shows a 1-based page number, so position 0 of three tabs reads "1/3".
		activity.bottomText.setText((position + 1) + "/" + activity.tabTypes.size());
	}
}
