/*
 * Turns a pull-to-refresh gesture on the scroll view into a call to the activity's requestData,
 * handing over the refresh view that triggered it.
 */
package com.cytanix.app.yuyou.detail;

import android.widget.ScrollView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class HotDetailRefreshListener implements PullRefreshListener<ScrollView> {

	final YuyouHotDetailActivity activity;
	
	HotDetailRefreshListener(YuyouHotDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.requestData(refreshView);
	}

}
