package com.cytanix.app.circle.circlework.entityselect;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the organisations. */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkEntitySelectActivity activity;

	PullRefreshListener(CircleWorkEntitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEntities(4);
	}
}
