package com.cytanix.app.backstreet.discount;

import android.support.v4.view.ViewPager;

import com.cytanix.app.R;

/** A page change marks that page's tab, as a tap on the tab does. */
final class BackDiscountPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final BackDiscountActivity activity;

	BackDiscountPageChangeListener(BackDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.onClick(activity.findViewById(position == 0 ? R.id.visitor1_rly : R.id.visitor2_rly));
	}
}
