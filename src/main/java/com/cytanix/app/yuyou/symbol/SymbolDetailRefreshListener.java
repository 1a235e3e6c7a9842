/*
 * Passes a pull-to-refresh gesture on the ViewPager widget to the activity's refreshData, handing
 * the widget itself along with it.
 */
package com.cytanix.app.yuyou.symbol;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class SymbolDetailRefreshListener implements PullRefreshListener<ViewPager> {
	
	final YuyouSymbolShowDetailActivity activity;
	
	SymbolDetailRefreshListener(YuyouSymbolShowDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		activity.refreshData(refreshView);
	}
}
