/*
 * Keeps the title and page-indicator dots in step with the selected page.
 */
package com.cytanix.app.yuyou.detail;

import android.support.v4.view.ViewPager;

final class RankPageChangeListener implements ViewPager.OnPageChangeListener {

	final YuyouRankDetailActivity activity;
	
	RankPageChangeListener(YuyouRankDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		activity.showTitle(position);
		
		// Only the two neighbours of the new page are reset to the normal dot before it is
		// checked; the bounds checks keep position - 1 and position + 1 inside pointIcons.
		// Example: four dots and position 3 resets dot 2 and checks dot 3. pointIcons needs an
		// entry for every page position.
		if (position > 0) {
			activity.pointIcons[position - 1].setImageDrawable(activity.getNormalPointDrawable());
		}
		if (position < activity.pointIcons.length - 1) {
			activity.pointIcons[position + 1].setImageDrawable(activity.getNormalPointDrawable());
		}
		activity.pointIcons[position].setImageDrawable(activity.getCheckedPointDrawable());
	}

}
