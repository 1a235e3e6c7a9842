/*
 * Keeps the pull detail activity's page counter in step with its ViewPager. It also passes the
 * newly selected harvest to the current fragment, which must implement ObjectCallback.
 */
package com.cytanix.app.fishmap.detail;

import android.support.v4.view.ViewPager;

import com.cytanix.util.struct.record2.LocalFish;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final FishMapPullDetailActivity activity;
	
	PageChangeListener(FishMapPullDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		// The label is one-based: index 2 of 5 harvests shows "3/5".
		activity.pageText.setText((pos + 1) + "/" + activity.harvests.size());
		LocalFish harvest = activity.harvests.get(pos);
		((ObjectCallback) activity.currentFragment).onResult(harvest);
	}
}
