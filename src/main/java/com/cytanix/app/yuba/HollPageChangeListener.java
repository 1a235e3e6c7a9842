/*
 * Keeps the holl pager's indicator dots in step with the selected page; only page selection is
 * handled.
 */
package com.cytanix.app.yuba;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.cytanix.app.R;

final class HollPageChangeListener implements OnPageChangeListener {

	final YubaHollFragment fragment;
	
	HollPageChangeListener(YubaHollFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// With index 1 and 3 dots, dot 1 is checked and dots 0 and 2 are set to normal. An index
		// past the end of the array leaves every dot normal.
		for (int i = 0; i < fragment.points.length; i++) {
			if (index == i) {
				fragment.points[i].setImageResource(R.drawable.ic_point_checked_rank);
			} else {
				fragment.points[i].setImageResource(R.drawable.ic_point_normal_rank);
			}
		}
	}
}
