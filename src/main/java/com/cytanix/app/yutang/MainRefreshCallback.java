/*
 * Passes a received code to the pager adapter's refreshNearby for the page now shown. The call is
 * skipped while either the adapter or the ViewPager is null.
 */
package com.cytanix.app.yutang;

import com.cytanix.util.yuyou.LongCallback;

final class MainRefreshCallback implements LongCallback {

	final YutangMainActivtiy activity;
	MainRefreshCallback(YutangMainActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyReceived(long lastYuzhangCode) {
		if (null != activity.pagerAdapter && null != activity.viewPager) {
			activity.pagerAdapter.refreshNearby(activity.viewPager.getCurrentItem(), lastYuzhangCode);
		}
	}
}
