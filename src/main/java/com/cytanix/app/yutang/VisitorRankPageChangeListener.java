/*
 * Updates the rank screen's title, description and dot indicator when a page is selected. The
 * scroll callbacks do nothing.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;

final class VisitorRankPageChangeListener implements ViewPager.OnPageChangeListener {
	private final YutangVisitorRankActivity activity;

	private VisitorRankPageChangeListener(YutangVisitorRankActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is unused; this only delegates to the private constructor.
	 */
	VisitorRankPageChangeListener(YutangVisitorRankActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public void onPageSelected(int position) {
		activity.titleText.setText(YutangVisitorRankActivity.getRankTitle(position));
		activity.descText.setText(YutangVisitorRankActivity.getRankDesc(position));
		// Only the two neighbouring dots are reset, which covers the page left after a one-page
		// move, and the bounds checks skip missing neighbours. Example: position 2 of four dots
		// resets dots[1] and dots[3], then checks dots[2].
		if (position > 0) activity.dots[position - 1].setImageDrawable(activity.getNormalDrawable());
		if (position < activity.dots.length - 1) activity.dots[position + 1].setImageDrawable(activity.getNormalDrawable());
		VisitorRankPageChangeListener.this.activity.dots[position].setImageDrawable(activity.getCheckedDrawable());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
