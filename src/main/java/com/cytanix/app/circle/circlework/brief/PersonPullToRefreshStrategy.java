package com.cytanix.app.circle.circlework.brief;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull on the employee's briefs only ends the refresh; they load once on opening. */
final class PersonPullToRefreshStrategy implements PullToRefreshBase.OnRefreshListener {

	final BriefPersonActivity activity;

	PersonPullToRefreshStrategy(BriefPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		((PullToRefreshBase) activity.findViewById(com.cytanix.app.R.id.refresh_cycle)).onPullDownRefreshComplete();
	}
}
