package com.cytanix.app.awawds.walls;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cytanix.app.R;

/** The page shown sets the title and lights its indicator. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final AwardsWallsActivity activity;

	PageChangeListener(AwardsWallsActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.currentIndex = position;
		if (position < activity.pageTitles.size()) {
			activity.titleView.setText((String) activity.pageTitles.get(position));
		}
		for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
			((ImageView) activity.indicatorLayout.getChildAt(i)).setImageResource(
					i == position ? R.drawable.ic_awards_walls_pager_press : R.drawable.ic_awards_walls_pager_normal);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
