package com.cytanix.app.tower.entityfriend;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PagePositionListener implements OnPageChangeListener {

	final TowerEntityFriendActivity activity;
	
	PagePositionListener(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Keeps tab colours and underlines in step with swipes; scroll progress is ignored.
	 */
	@Override
	public final void onPageSelected(int arg0) {
		activity.selectTab(arg0);
	}
}
