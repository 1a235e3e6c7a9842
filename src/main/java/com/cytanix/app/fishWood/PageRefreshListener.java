/*
 * Handles a pull-to-refresh gesture on the pager by choosing a reload path based on the page
 * currently shown.
 */
package com.cytanix.app.fishWood;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

/**
 * PullToRefreshBase : 处理刷新事件，向服务器发送刷新请求
 */
final class PageRefreshListener implements PullRefreshListener<ViewPager> {
	
	final WoodFishActivity activity;
	
	PageRefreshListener(WoodFishActivity act) {
		this.activity = act;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		int item = activity.viewPager.getCurrentItem();
		// Page 0 gets a full reload through the activity's static reload, and any other page uses
		// the activity's refresh; both calls receive the gesture's refresh view.
		if (item == 0) {
			WoodFishActivity.reload(activity, refreshView);
		} else {
			activity.refresh(refreshView);
		}
	}
}
