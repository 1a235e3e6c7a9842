package com.cytanix.app.backstreet;

import android.widget.ListView;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down on the own page reloads my shops (the screen later hands the pull to MyShopPullListener). */
final class OwnListRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final MyShopActivity activity;
	final ListView listView;

	OwnListRefreshListener(MyShopActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onRefresh() {
		activity.loadShops();
	}
}
