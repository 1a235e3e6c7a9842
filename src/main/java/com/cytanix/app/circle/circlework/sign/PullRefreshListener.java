package com.cytanix.app.circle.circlework.sign;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling up loads the next page of places. */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkSignMapActivity activity;

	PullRefreshListener(CircleWorkSignMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadNextPage();
	}
}
