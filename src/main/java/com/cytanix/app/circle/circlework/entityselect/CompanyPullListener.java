package com.cytanix.app.circle.circlework.entityselect;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the companies. */
final class CompanyPullListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkFromSelectActivity activity;

	CompanyPullListener(CircleWorkFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadCompanies();
	}
}
