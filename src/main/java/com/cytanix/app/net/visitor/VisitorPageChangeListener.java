package com.cytanix.app.net.visitor;

import android.support.v4.view.ViewPager;

import com.cytanix.app.R;

/** A swipe to another page marks that page's tab, as a tap on the tab does (pages 0/1 = tabs 2/3). */
final class VisitorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	static final int[] TABS = { R.id.visitor2_rly, R.id.visitor3_rly };

	final FishNetEntityVisitorActivity activity;

	VisitorPageChangeListener(FishNetEntityVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.onClick(activity.findViewById(TABS[position]));
	}
}
