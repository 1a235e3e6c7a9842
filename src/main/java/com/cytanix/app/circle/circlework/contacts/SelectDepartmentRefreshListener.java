package com.cytanix.app.circle.circlework.contacts;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the list. */
final class SelectDepartmentRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkSelectDepartmentActivity activity;

	SelectDepartmentRefreshListener(CircleWorkSelectDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadDepartments();
	}
}
