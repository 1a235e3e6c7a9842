/*
 * Forwards each pull-to-refresh on the pinned name list to the fragment's loadMembers, passing
 * along the view that is refreshing.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class NameRefreshListener implements PullRefreshListener<PinnedListView> {

	final YuqunMemberByNameFragment fragment;

	NameRefreshListener(YuqunMemberByNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedListView> refreshView) {
		fragment.loadMembers(refreshView);
	}

}
