package com.cytanix.app.weel;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the bit totals. */
class WeelBitRefreshListener implements PullToRefreshBase.OnRefreshListener {

	private final WeelBitActivity activity;

	WeelBitRefreshListener(WeelBitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadAccountData();
	}
}
