package com.cytanix.app.shezhi.about;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.cytanix.app.R;

/**
 * Highlights the dot for the selected page and resets its neighbours. pointIds[i] is the dot for
 * page i.
 */
final class PagePointListener implements OnPageChangeListener {
	final YuzaiJieshaoActivity activity;
	private int[] pointIds;
	
	PagePointListener(YuzaiJieshaoActivity activity) {
		this.activity = activity;

		pointIds = new int[] { R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_fourth, R.id.iv_five,
				R.id.iv_six,R.id.iv_seven};
	}
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int arg0) {
		// Only the two neighbours are reset, which covers one-page swipes. The first and last
		// pages each have a single neighbour.
		if (arg0 > 0) {
			// Each dot view is looked up once and then cached in activity.pointViews.
			if (activity.pointViews[arg0 - 1] == null)
				activity.pointViews[arg0 - 1] = (ImageView) activity.pageView.findViewById(pointIds[arg0 - 1]);
			activity.pointViews[arg0 - 1].setImageResource(R.drawable.ic_point_normal_yuzai);
		}
		if (arg0 < activity.pointViews.length - 1) {
			if (activity.pointViews[arg0 + 1] == null)
				activity.pointViews[arg0 + 1] = (ImageView) activity.pageView.findViewById(pointIds[arg0 + 1]);
			activity.pointViews[arg0 + 1].setImageResource(R.drawable.ic_point_normal_yuzai);
		}
		if (activity.pointViews[arg0] == null)
			activity.pointViews[arg0] = (ImageView) activity.pageView.findViewById(pointIds[arg0]);
		activity.pointViews[arg0].setImageResource(R.drawable.ic_point_checked_yuzai);
	}

}
