package com.cytanix.app.backstreet;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down on the sport street ends at once: the screen has nothing to reload. */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener {

	final BackStreetShopActivity activity;

	RefreshListener(BackStreetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refreshView.onPullDownRefreshComplete();
	}
}
