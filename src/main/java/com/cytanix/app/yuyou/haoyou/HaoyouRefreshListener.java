/*
 * Passes a pull-to-refresh gesture on the friend list to the fragment's static refresh routine.
 */
package com.cytanix.app.yuyou.haoyou;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class HaoyouRefreshListener implements PullRefreshListener<PinnedListView> {
	
	final HaoyouFragment fragment;
	
	HaoyouRefreshListener(HaoyouFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<PinnedListView> refreshView) {
		// The view that was pulled is passed along so the refresh can be marked complete on it
		// later.
		HaoyouFragment.refresh(fragment, refreshView);
	}
	
}
