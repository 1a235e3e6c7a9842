/*
 * Keeps the three tab headers in step with the pager. On each selection it colors the chosen tab
 * as pressed and the others as normal, and shows only the chosen tab's underline. Positions follow
 * OrderPagerAdapter's order: 0 is feed, 1 is grow, and any other position is the record tab.
 */
package com.cytanix.app.yuzai.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;

final class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final YuzaiOrderInfoActivity activity;

	OrderPageChangeListener(YuzaiOrderInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll state is not used; only the final selection matters.
	 */
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int pos) {
		// Each branch sets all three colors and all three lines, so the result never depends on
		// the previous selection.
		if (pos == 0) {
			activity.feedTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_press));
			activity.growTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.recordTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.feedLine.setVisibility(View.VISIBLE);
			activity.growLine.setVisibility(View.GONE);
			activity.recordLine.setVisibility(View.GONE);
		} else if (pos == 1) {
			activity.feedTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.growTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_press));
			activity.recordTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.growLine.setVisibility(View.VISIBLE);
			activity.feedLine.setVisibility(View.GONE);
			activity.recordLine.setVisibility(View.GONE);
		} else {
			activity.feedTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.growTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_nor));
			activity.recordTab.setTextColor(activity.getResources().getColor(R.color.yulong_shaiyu_press));
			activity.feedLine.setVisibility(View.GONE);
			activity.growLine.setVisibility(View.GONE);
			activity.recordLine.setVisibility(View.VISIBLE);
		}
	}

}
