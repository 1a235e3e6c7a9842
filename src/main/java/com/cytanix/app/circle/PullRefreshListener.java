package com.cytanix.app.circle;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** Pulling the feed down asks for newer posts, pulling it up for older ones. */
final class PullRefreshListener implements OnPullRefreshListener {

	final CircleActivity activity;

	PullRefreshListener(CircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh() {
		activity.refreshData();
	}

	@Override
	public void onPullUpToRefresh() {
		activity.loadMore();
	}
}
