package com.cytanix.app.weel.seal;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the seals. */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final WeelSealMainActivity activity;

	PullRefreshListener(WeelSealMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}
}
