package com.cytanix.app.circle.circlehome;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling up asks for the community's detail again. */
final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleHomeDetailActivity activity;

	DetailRefreshListener(CircleHomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestDetail();
	}
}
