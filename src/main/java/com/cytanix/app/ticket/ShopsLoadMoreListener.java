package com.cytanix.app.ticket;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** The shops come in one answer, so a pull up has nothing more to load and just ends. */
class ShopsLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {

	private final ShopsListActivity activity;

	ShopsLoadMoreListener(ShopsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pullRefresh.onPullUpRefreshComplete();
	}
}
