/*
 * Keeps the top tabs in step with swipes: when the pager selects a page, the activity highlights
 * the matching tab. Scroll progress and scroll state are ignored.
 */
package com.cytanix.app.tower.entityfriend;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PagePositionListener implements OnPageChangeListener {

	final TowerEntityFriendActivity activity;
	
	PagePositionListener(TowerEntityFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
