/*
 * Turns a pull-to-refresh gesture into a profile reload by calling takePlayer with flags 7,
 * passing the pulled view along.
 */
package com.cytanix.app.yuyou;

import android.widget.ScrollView;

import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

/**
 * 下拉刷新的监听
 */
final class PullRefreshListener implements com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener<ScrollView>
{
	final YuyouDetailActivity activity;
	
	PullRefreshListener(YuyouDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.takePlayer(7, refreshView);
	}
	
}
