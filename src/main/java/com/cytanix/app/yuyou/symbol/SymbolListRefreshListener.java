/*
 * Forwards a pull-to-refresh gesture on the ViewPager to YuyouSymbolListActivity.refresh and
 * passes the pulled view along with it.
 */
package com.cytanix.app.yuyou.symbol;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class SymbolListRefreshListener implements PullRefreshListener<ViewPager> {

	final YuyouSymbolListActivity activity;

	SymbolListRefreshListener(YuyouSymbolListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		activity.refresh(refreshView);		
	}

}
