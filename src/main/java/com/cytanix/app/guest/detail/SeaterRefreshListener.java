package com.cytanix.app.guest.detail;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull reads the table's people again and ends. */
class SeaterRefreshListener implements OnPullRefreshListener {

	private final SeaterDetailActivity activity;

	SeaterRefreshListener(SeaterDetailActivity activity) {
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
