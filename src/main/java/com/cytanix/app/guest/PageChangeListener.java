package com.cytanix.app.guest;

import android.support.v4.view.ViewPager;

import com.cytanix.app.guest.detail.RecordFragment;

/** The records page asks for its list again each time it comes into view. */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final GuestMainActivity activity;

	PageChangeListener(GuestMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 2) {
			((RecordFragment) activity.pages.get(2)).refresh();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
