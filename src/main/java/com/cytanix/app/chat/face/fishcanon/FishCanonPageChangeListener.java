package com.cytanix.app.chat.face.fishcanon;

import android.support.v4.view.ViewPager;

/** Selects the tab of the page paged to: page 0 the left tab, page 1 the right. */
public class FishCanonPageChangeListener implements ViewPager.OnPageChangeListener {

	private final FishDictionaryActivity activity;

	public FishCanonPageChangeListener(FishDictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.switchTab(position == 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
