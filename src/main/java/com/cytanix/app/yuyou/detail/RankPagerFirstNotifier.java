/*
 * When a key arrives, rebuilds the rank detail pager's pages if its adapter exists yet; the key
 * value is ignored.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.util.yuyou.LongCallback;

final class RankPagerFirstNotifier implements LongCallback {

	final YuyouRankDetailActivity activity;
	
	RankPagerFirstNotifier(YuyouRankDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}

}
