package com.cytanix.app.stock;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down reloads the entity list. */
class StockRefreshCallback implements PullToRefreshBase.OnRefreshListener {

	private final StockMainActivity activity;

	StockRefreshCallback(StockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadData();
	}
}
