package com.cytanix.app.stock;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down loads the page again. */
final class RefreshCallback implements PullToRefreshBase.OnRefreshListener {

	final EntityDetailActivity activity;

	RefreshCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.loadData();
	}
}
