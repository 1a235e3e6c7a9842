package com.cytanix.app.circle.circlerank;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** Pulling the user's posts up (or down) asks for the next page. */
final class RefreshListener implements OnPullRefreshListener {

	final PersonActivity activity;

	RefreshListener(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
		activity.refreshData();
	}

	@Override
	public void onPullUpToRefresh() {
		activity.refreshData();
	}
}
