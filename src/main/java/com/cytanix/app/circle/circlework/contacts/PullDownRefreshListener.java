package com.cytanix.app.circle.circlework.contacts;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull reloads the list. */
final class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final CircleWorkDepartmentEmployeeActivity activity;

	PullDownRefreshListener(CircleWorkDepartmentEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEmployees();
	}
}
