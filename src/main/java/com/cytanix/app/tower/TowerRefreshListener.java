/*
 * On pull-to-refresh, asks the pager adapter to refresh only the current page's fragment. Before
 * the adapter exists, the pull does nothing.
 */
package com.cytanix.app.tower;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class TowerRefreshListener implements PullRefreshListener<ViewPager> {

	final TowerActivity activity;
	
	TowerRefreshListener(TowerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		if (activity.pagerAdapter != null) 
		{
			activity.pagerAdapter.refreshFragment(activity.pager.getCurrentItem());
		}
	}
}
