/*
 * Keeps the friend activity's tab row in step with its ViewPager by passing each newly selected
 * page to selectTab. Scroll progress and scroll state changes are ignored.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;

final class EntityFriendPageListener implements ViewPager.OnPageChangeListener {
	
	final YutangEntityFriendActivity activity;
	
	EntityFriendPageListener(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// ViewPager calls this when a new page becomes selected. The page index is used unchanged
		// as the tab index.
		activity.selectTab(position);
	}

}
