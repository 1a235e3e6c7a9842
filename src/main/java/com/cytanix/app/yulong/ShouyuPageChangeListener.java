/*
 * Page listener for the harvest pager that acts only on selection: in auto mode, each newly
 * selected page's cached fragment is told to start fishing through
 * ShouyuPagerAdapter.refreshFragment.
 */
package com.cytanix.app.yulong;

import android.support.v4.view.ViewPager;

final class ShouyuPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final YulongShouyuActivity activity;
	
	ShouyuPageChangeListener(YulongShouyuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// 请求新的页面开始新的任务
		if (activity.autoMode) {
			activity.adapter.refreshFragment(position);
		}
	}
}
