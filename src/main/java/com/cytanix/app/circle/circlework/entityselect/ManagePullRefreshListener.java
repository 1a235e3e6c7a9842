package com.cytanix.app.circle.circlework.entityselect;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads both lists. */
final class ManagePullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkEntityManageActivity activity;

	ManagePullRefreshListener(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadManagedEntities(4);
	}
}
