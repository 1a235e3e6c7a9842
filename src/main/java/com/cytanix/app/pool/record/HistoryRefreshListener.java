package com.cytanix.app.pool.record;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** Pulling up loads the next records; pulling down is off on this screen. */
class HistoryRefreshListener implements OnPullRefreshListener {

	private final PoolRecordHistoryActivity activity;

	HistoryRefreshListener(PoolRecordHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
	}

	@Override
	public void onPullUpToRefresh() {
		activity.loadHistory();
	}
}
