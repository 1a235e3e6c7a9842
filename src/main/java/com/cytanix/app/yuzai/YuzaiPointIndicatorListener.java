/*
 * Marks the selected dot of the seven-dot indicator under the help pager. The two neighbouring
 * dots are set back to the normal image and the selected dot gets the checked image, which covers
 * a one-page move. ImageViews are looked up on first use and cached in fragment.pointViews.
 * Position indexes pointIds directly, so the help pager must have at most seven pages.
 */
package com.cytanix.app.yuzai;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cytanix.app.R;

final class YuzaiPointIndicatorListener implements ViewPager.OnPageChangeListener {
	
	final YuzaiFragment fragment;
	
	private int[] pointIds;
	
	YuzaiPointIndicatorListener(YuzaiFragment fragment) {
		this.fragment = fragment;
		pointIds = new int[] {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_fourth,
				R.id.iv_five, R.id.iv_six, R.id.iv_seven};
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		if (position > 0) {
			if (fragment.pointViews[position - 1] == null) {
				fragment.pointViews[position - 1] = (ImageView) fragment.rootView.findViewById(pointIds[position - 1]);
			}
			fragment.pointViews[position - 1].setImageResource(R.drawable.ic_point_normal_yuzai);

		}
		// The right neighbour is skipped on the last dot, for example at position 6.
		if (position < fragment.pointViews.length - 1) {
			if (fragment.pointViews[position + 1] == null) {
				fragment.pointViews[position + 1] = (ImageView) fragment.rootView.findViewById(pointIds[position + 1]);
			}
			fragment.pointViews[position + 1].setImageResource(R.drawable.ic_point_normal_yuzai);

		}
		
		if (fragment.pointViews[position] == null) {
			fragment.pointViews[position] = (ImageView) fragment.rootView.findViewById(pointIds[position]);
		}
		fragment.pointViews[position].setImageResource(R.drawable.ic_point_checked_yuzai);
	}

}
