package com.cytanix.app.pool.record;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Paging moves the tab marker; the delete button shows on the user's own records only. */
class RecordPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final PoolRecordActivity activity;

	RecordPageChangeListener(PoolRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (activity.naviHsv.getVisibility() == View.VISIBLE) {
			activity.naviHsv.setClickItem(position);
		}
		activity.rightIv.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}
}
