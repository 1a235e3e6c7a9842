/*
 * On each key callback, asks the water rank activity's pager adapter, once it exists, to rebuild
 * its pages.
 */
package com.cytanix.app.yuquan.rank;

import com.cytanix.util.yuyou.LongCallback;

final class WaterRankDataObserver implements LongCallback{

	final YuquanRankWaterActivity activity;

	WaterRankDataObserver(YuquanRankWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long code) {
		// The pager adapter may not exist yet when the callback arrives, so it is skipped then.
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}

}
