package com.cytanix.app.backstreet;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the user's streets. */
final class MyStreetPullListener implements PullToRefreshBase.OnRefreshListener {

	final MyStreetActivity activity;

	MyStreetPullListener(MyStreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadStreets();
	}
}
