package com.cytanix.app.pool;

import android.support.v4.view.ViewPager;

/** Paging through the actions moves the indicator dot. */
class PoolPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PoolMainActivity activity;

	PoolPageChangeListener(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectIndicator(position);
	}
}
