package com.cytanix.app.circle.circlehook.publish;

import android.support.v4.view.ViewPager;

/** The page in view is the one the confirm button sends (0 words, 1 sound); its dot and title show selected. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final PublishActivity activity;

	PageChangeListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentType = position;
		activity.selectIndicator(position);
		activity.titleHsv.setClickItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
