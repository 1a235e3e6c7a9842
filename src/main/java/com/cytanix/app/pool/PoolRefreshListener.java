package com.cytanix.app.pool;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling the pool down reloads its detail and actions. */
class PoolRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final PoolMainActivity activity;

	PoolRefreshListener(PoolMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadPoolData();
	}
}
