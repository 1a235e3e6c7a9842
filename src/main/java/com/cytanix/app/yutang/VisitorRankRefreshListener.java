/*
 * Notifies the rank pager adapter when the callback fires, and does nothing while pagerAdapter is
 * still null. The received value is ignored.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class VisitorRankRefreshListener implements LongCallback {
	private final YutangVisitorRankActivity activity;

	VisitorRankRefreshListener(YutangVisitorRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long type) {
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
