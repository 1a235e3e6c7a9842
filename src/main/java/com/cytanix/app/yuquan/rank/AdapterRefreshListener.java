/*
 * Ignores the received key and, once the activity's pager adapter exists, calls
 * notifyDataSetChanged so the rank pages are rebuilt.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.LongCallback;

/**
 * Adapter刷新监听器
 */
final class AdapterRefreshListener implements LongCallback {

	final YuquanRankActivity activity;

	AdapterRefreshListener(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long key) {
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
