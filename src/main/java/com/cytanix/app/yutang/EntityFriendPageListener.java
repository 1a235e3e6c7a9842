package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;

/**
 * Only page selection is handled; selectTab keeps the tabs matching the swiped page.
 */
final class EntityFriendPageListener implements ViewPager.OnPageChangeListener {
	
	final YutangEntityFriendActivity activity;
	
	EntityFriendPageListener(YutangEntityFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		activity.selectTab(arg0);
	}

}
