package com.cytanix.app.ticket;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down loads the shops again. */
class ShopsRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final ShopsListActivity activity;

	ShopsRefreshListener(ShopsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.shopLoader.load(3, activity.shopType);
	}
}
