package com.cytanix.app.circle.circlework.brief;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** A pull on the brief list ends the refresh at once; the list reloads on each resume. */
final class PullToRefreshStrategy implements PullToRefreshBase.OnRefreshListener {

	final BriefActivity activity;

	PullToRefreshStrategy(BriefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		((PullToRefreshBase) activity.findViewById(com.cytanix.app.R.id.refresh_cycle)).onPullDownRefreshComplete();
	}
}
