/*
 * Refreshes the rank pager each time the callback fires, ignoring the received value. The null
 * check skips the refresh while the activity has no pagerAdapter.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class VisitorRankDataListener implements LongCallback {
	private final YutangVisitorRankActivity activity;

	VisitorRankDataListener(YutangVisitorRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long type) {
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
