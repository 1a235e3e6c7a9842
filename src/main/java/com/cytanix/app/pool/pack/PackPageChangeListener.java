package com.cytanix.app.pool.pack;

import android.support.v4.view.ViewPager;

/** Paging moves the tab marker. */
class PackPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PoolPackActivity activity;

	PackPageChangeListener(PoolPackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.packNaviHsv.setClickItem(position);
	}
}
