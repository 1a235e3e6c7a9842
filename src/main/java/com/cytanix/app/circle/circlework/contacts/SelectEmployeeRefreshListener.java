package com.cytanix.app.circle.circlework.contacts;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the list. */
final class SelectEmployeeRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkSelectEmployeeActivity activity;

	SelectEmployeeRefreshListener(CircleWorkSelectEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEmployees();
	}
}
