/*
 * Page-change listener for the symbol list screen that only forwards the selected page index to
 * the activity's selectTab; the scroll and state callbacks do nothing.
 */
package com.cytanix.app.yuyou.symbol;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class ListPageListener implements OnPageChangeListener {

	final YuyouSymbolListActivity activity;
	
	ListPageListener(YuyouSymbolListActivity activity) {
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
		activity.selectTab(position);
	}
	
}
