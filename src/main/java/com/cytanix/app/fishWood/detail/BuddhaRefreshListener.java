package com.cytanix.app.fishWood.detail;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.PinnedListView;

final class BuddhaRefreshListener implements PullRefreshListener<PinnedListView>
{
	final WoodFishAllBuddhaActivity			activity;
	
	BuddhaRefreshListener(final WoodFishAllBuddhaActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<PinnedListView> refreshView)
	{
		// onRefreshComplete is called as soon as load returns. The pull indicator closes
		// without waiting for anything load may start.
		BuddhaListAdapter.load(this.activity.adapter);
		refreshView.onRefreshComplete();
	}

}
