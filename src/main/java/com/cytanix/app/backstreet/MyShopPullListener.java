package com.cytanix.app.backstreet;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads my shops. */
final class MyShopPullListener implements PullToRefreshBase.OnRefreshListener {

	final MyShopActivity activity;

	MyShopPullListener(MyShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadShops();
	}
}
