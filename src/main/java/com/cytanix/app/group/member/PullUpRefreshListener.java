package com.cytanix.app.group.member;

import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

/** The whole member list comes in one reply, so pulling up only ends the pull. */
final class PullUpRefreshListener implements PullToRefreshBase.OnLoadMoreListener {

	final GroupMemberListActivity activity;

	PullUpRefreshListener(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pullRefreshView.onPullUpRefreshComplete();
	}
}
