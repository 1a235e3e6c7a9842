package com.cytanix.app.guest.detail;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull reads the level's stockholders again and ends. */
class StockRefreshListener implements OnPullRefreshListener {

	private final StockerDetailActivity activity;

	StockRefreshListener(StockerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
		onPullUpToRefresh();
	}

	@Override
	public void onPullUpToRefresh() {
		activity.adapter.load();
		activity.onRefreshComplete();
	}
}
