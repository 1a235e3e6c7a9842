package com.cytanix.app.net.visitor;

import android.support.v4.view.ViewPager;

import com.cytanix.app.R;

/** A swipe to another page marks that page's tab, as a tap on the tab does (pages 0/1/2 = tabs 1/2/3). */
final class PersonPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	static final int[] TABS = { R.id.visitor1_rly, R.id.visitor2_rly, R.id.visitor3_rly };

	final FishNetPersonVisitorActivity activity;

	PersonPageChangeListener(FishNetPersonVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndex = position;
		activity.onClick(activity.findViewById(TABS[position]));
	}
}
