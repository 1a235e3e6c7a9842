package com.cytanix.app.circle.circlework.patrol.visitors;

import android.support.v4.view.ViewPager;
import android.view.View;

/** The tab of the page shown is marked: blue text and its underline. */
final class VisitorsPageListener implements ViewPager.OnPageChangeListener {

	final PatrolVisitorsActivity activity;

	VisitorsPageListener(PatrolVisitorsActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.tab1Tv.setTextColor(position == 0 ? 0xff16a8ef : 0xff333333);
		activity.tab2Tv.setTextColor(position == 1 ? 0xff16a8ef : 0xff333333);
		activity.tab1Line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		activity.tab2Line.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
