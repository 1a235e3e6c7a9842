/*
 * Keeps the three tab labels and their indicators in step with the selected ViewPager page. The
 * selected tab gets the pressed color and a visible indicator, and the other two get the normal
 * color and hidden indicators.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;

final class VisitorTabPageListener implements ViewPager.OnPageChangeListener {
	
	final YutangVisitorActivity activity;
	
	VisitorTabPageListener(YutangVisitorActivity activity) {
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
		// Page order differs from the field numbering. Page 0 is pod1Tab with indicatorOne, page 1
		// is pod3Tab with indicatorThree, and page 2 is pod2Tab with indicatorTwo. Positions above
		// 2 change nothing.
		switch (position) {
		case 0:
			// Each branch sets all three colors and all three visibilities, so no earlier
			// selection can leave a second tab highlighted.
			activity.pod1Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.pod2Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.pod3Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicatorOne.setVisibility(View.VISIBLE);
			activity.indicatorTwo.setVisibility(View.GONE);
			activity.indicatorThree.setVisibility(View.GONE);
			break;
		case 1:
			activity.pod3Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.pod1Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.pod2Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicatorThree.setVisibility(View.VISIBLE);
			activity.indicatorOne.setVisibility(View.GONE);
			activity.indicatorTwo.setVisibility(View.GONE);
			break;
		case 2:
			activity.pod2Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.pod1Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.pod3Tab.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicatorTwo.setVisibility(View.VISIBLE);
			activity.indicatorOne.setVisibility(View.GONE);
			activity.indicatorThree.setVisibility(View.GONE);
			break;
		}

	}

}
