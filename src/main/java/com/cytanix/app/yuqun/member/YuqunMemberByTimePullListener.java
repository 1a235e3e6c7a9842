/*
 * Pull-to-refresh hook that asks the by-time fragment to reload its members and passes the pulling
 * view along with the request. It keeps no state of its own besides the fragment.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class YuqunMemberByTimePullListener implements PullRefreshListener<PinnedListView> {

	final YuqunMemberByTimeFragment fragment;
	
	YuqunMemberByTimePullListener(YuqunMemberByTimeFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<PinnedListView> refreshView) {
		fragment.loadMembers(refreshView);
	}
	
}
