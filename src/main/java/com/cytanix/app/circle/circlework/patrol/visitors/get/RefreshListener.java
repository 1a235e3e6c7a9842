package com.cytanix.app.circle.circlework.patrol.visitors.get;

import com.cytanix.app.widgets.pullrefresh.OnPullRefreshListener;

/** A pull up asks for the next page of visitors. */
final class RefreshListener implements OnPullRefreshListener {

	final PatrolGetDetailVisitorsActivity activity;

	RefreshListener(PatrolGetDetailVisitorsActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh() {
		activity.finishRefresh();
	}

	public void onPullUpToRefresh() {
		activity.loadVisitors(activity.pageIndex);
	}
}
