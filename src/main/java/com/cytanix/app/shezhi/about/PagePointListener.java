/*
 * Highlights the page-indicator dot that matches the selected ViewPager page in
 * YuzaiJieshaoActivity. On each selection it resets the dots on either side of the new position
 * and marks the current one checked. Dot views are looked up by id on first use and cached in the
 * activity's pointViews array.
 */
package com.cytanix.app.shezhi.about;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.cytanix.app.R;

final class PagePointListener implements OnPageChangeListener {
	final YuzaiJieshaoActivity activity;
	private int[] pointIds;
	
	PagePointListener(YuzaiJieshaoActivity activity) {
		this.activity = activity;

		// Seven ids, matching the seven slots of activity.pointViews; a position of 7 or more
		// would go past both arrays.
		pointIds = new int[] { R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_fourth, R.id.iv_five,
				R.id.iv_six,R.id.iv_seven};
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Position 0 has no left neighbour, so this branch is skipped; for example, position 3
		// resets index 2.
		if (position > 0) {
			if (activity.pointViews[position - 1] == null)
				activity.pointViews[position - 1] = (ImageView) activity.pageView.findViewById(pointIds[position - 1]);
			activity.pointViews[position - 1].setImageResource(R.drawable.ic_point_normal_yuzai);
		}
		// The last position, 6, has no right neighbour; for example, position 3 resets index 4 and
		// then marks index 3 checked.
		if (position < activity.pointViews.length - 1) {
			if (activity.pointViews[position + 1] == null)
				activity.pointViews[position + 1] = (ImageView) activity.pageView.findViewById(pointIds[position + 1]);
			activity.pointViews[position + 1].setImageResource(R.drawable.ic_point_normal_yuzai);
		}
		if (activity.pointViews[position] == null)
			activity.pointViews[position] = (ImageView) activity.pageView.findViewById(pointIds[position]);
		activity.pointViews[position].setImageResource(R.drawable.ic_point_checked_yuzai);
	}

}
