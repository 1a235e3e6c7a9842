/*
 * Keeps the three pod tabs in step with the pager. When a page is selected, its tab text takes the
 * pressed colour and its indicator shows, while the other two tabs take the normal colour and hide
 * their indicators. Scroll events are ignored. An index above 2 matches no case, so the tab
 * styling stays as it was.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.cytanix.app.R;

final class TabPageChangeListener implements OnPageChangeListener {
	final YutangPackActivity activity;

	TabPageChangeListener(YutangPackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Scroll progress does not affect the tabs; only the final selection does.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Each case sets all three tabs and all three indicators, so the result does not depend on
		// which tab was selected before.
		switch (index) {
		case 0:
			// Each tab's colour comes from the activity's resources, either the pressed or the
			// normal colour.
			activity.pod1Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_press));
			activity.pod2Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod3Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod1Indicator.setVisibility(View.VISIBLE);
			activity.pod2Indicator.setVisibility(View.GONE);
			activity.pod3Indicator.setVisibility(View.GONE);
			break;
		case 1:
			activity.pod2Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_press));
			activity.pod1Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod3Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod2Indicator.setVisibility(View.VISIBLE);
			activity.pod3Indicator.setVisibility(View.GONE);
			activity.pod1Indicator.setVisibility(View.GONE);
			break;
		case 2:
			activity.pod2Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod1Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_nor));
			activity.pod3Tab.setTextColor(activity.getResources().getColor(
					R.color.facenest_pack_press));
			activity.pod2Indicator.setVisibility(View.GONE);
			activity.pod3Indicator.setVisibility(View.VISIBLE);
			activity.pod1Indicator.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
