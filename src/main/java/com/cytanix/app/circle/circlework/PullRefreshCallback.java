package com.cytanix.app.circle.circlework;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull down asks for the organisation's data again. */
final class PullRefreshCallback implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkEntityDetailActivity activity;

	PullRefreshCallback(CircleWorkEntityDetailActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.requestInfo();
	}
}
