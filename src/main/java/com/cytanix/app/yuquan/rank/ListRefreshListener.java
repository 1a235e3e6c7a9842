/*
 * Ignores the received key id and, while the activity's pager adapter is non-null, calls
 * notifyDataSetChanged so each rank fragment is rebuilt.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.LongCallback;

/**
 * 排行Fragment数据刷新监听器
 */
final class ListRefreshListener implements LongCallback {

	final YuquanRankActivity activity;

	ListRefreshListener(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long keyId) {
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
