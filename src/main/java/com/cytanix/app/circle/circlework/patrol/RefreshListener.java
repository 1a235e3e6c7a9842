package com.cytanix.app.circle.circlework.patrol;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull up asks for the next page. */
final class RefreshListener implements OnPullRefreshListener {

	final PatrolSelectorDetailActivity activity;

	RefreshListener(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh() {
		activity.onRefreshDone();
	}

	public void onPullUpToRefresh() {
		activity.loadContent();
	}
}
