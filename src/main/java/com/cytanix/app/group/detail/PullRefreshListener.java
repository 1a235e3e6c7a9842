package com.cytanix.app.group.detail;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling down loads the group again; LoadDetailCallback ends the pull. */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final GroupDetailGeneralActivity activity;

	PullRefreshListener(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadGroupData();
	}
}
