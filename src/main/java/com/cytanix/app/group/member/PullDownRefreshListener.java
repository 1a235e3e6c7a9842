package com.cytanix.app.group.member;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** Pulling down reloads the members. */
final class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final GroupMemberListActivity activity;

	PullDownRefreshListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMembers();
	}
}
