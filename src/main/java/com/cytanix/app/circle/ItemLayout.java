package com.cytanix.app.circle;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.cytanix.app.R;

/** Keeps currentPage and the highlighted page dot in step with the header pager. */
final class ItemLayout implements ViewPager.OnPageChangeListener {

	final CircleActivity activity;

	ItemLayout(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		for (int i = 0; i < activity.pagerIndicator.getChildCount(); i++) {
			((ImageView) activity.pagerIndicator.getChildAt(i)).setImageResource(i == position
					? R.drawable.ic_circlework_rank_pager_press : R.drawable.ic_circlework_rank_pager_normal);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
