package com.cytanix.app.circle.circlehome.homeselect;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the communities. */
final class EntityRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleHomeFromSelectActivity activity;

	EntityRefreshListener(CircleHomeFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEntities();
	}
}
