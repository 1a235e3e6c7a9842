/*
 * Rebuilds the water rank pager's pages whenever a key callback arrives, provided the adapter has
 * been created.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.LongCallback;

final class WaterRankRefreshObserver implements LongCallback {

	final YuquanRankWaterActivity activity;

	WaterRankRefreshObserver(YuquanRankWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long code) {
		// Nothing happens before the activity assigns pagerAdapter.
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}

}
