/*
 * Keeps the two tabs of YulongShaiyuDetailActivity in step with its pager. Only page selection
 * matters; the scroll callbacks do nothing.
 */
package com.cytanix.app.yulong;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;

final class ShaiyuPageListener implements ViewPager.OnPageChangeListener {
	final YulongShaiyuDetailActivity activity;

	ShaiyuPageListener(YulongShaiyuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int index) {
		// Page 0 highlights the type tab, and every other index highlights weight. Each branch
		// sets both colors and both indicators, so nothing from the previous selection remains.
		if (index == 0) {
			activity.typeTabView.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_press));
			activity.weightTabView.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.typeIndicator.setVisibility(View.VISIBLE);
			activity.weightIndicator.setVisibility(View.GONE);
		} else {
			activity.weightTabView.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_press));
			activity.typeTabView.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.weightIndicator.setVisibility(View.VISIBLE);
			activity.typeIndicator.setVisibility(View.GONE);
		}
	}
}
