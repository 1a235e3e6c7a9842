/*
 * Keeps three tab labels and their indicators in step with the ViewPager page. The selected page's
 * label gets the pressed color and its indicator shows, while the other two labels and indicators
 * revert.
 */
package com.cytanix.app.fishmap;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final FishMapVisitorActivity activity;
	
	TabPageChangeListener(FishMapVisitorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) { }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	@Override
	public void onPageSelected(int position) {
		// Page numbers and tab numbers do not match one to one. Page 0 lights tabNet1 and
		// indicator1, page 1 lights tabNet3 and indicator3, and page 2 lights tabNet2 and
		// indicator2, so reordering pages means changing these pairs too. Positions outside 0 to 2
		// leave the tabs untouched.
		switch (position) {
		case 0:
			activity.tabNet1.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.tabNet2.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.tabNet3.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicator1.setVisibility(View.VISIBLE);
			activity.indicator2.setVisibility(View.GONE);
			activity.indicator3.setVisibility(View.GONE);
			break;
		case 1:
			activity.tabNet3.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.tabNet1.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.tabNet2.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicator3.setVisibility(View.VISIBLE);
			activity.indicator1.setVisibility(View.GONE);
			activity.indicator2.setVisibility(View.GONE);
			break;
		case 2:
			activity.tabNet2.setTextColor(activity.getResources().getColor(R.color.facenest_pack_press));
			activity.tabNet1.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.tabNet3.setTextColor(activity.getResources().getColor(R.color.facenest_pack_nor));
			activity.indicator2.setVisibility(View.VISIBLE);
			activity.indicator1.setVisibility(View.GONE);
			activity.indicator3.setVisibility(View.GONE);
			break;
		}
	}
	
}
