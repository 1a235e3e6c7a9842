/*
 * Pull-to-refresh reloads the current page, passing the refresh view so DetailLoadCallback can end
 * the refresh when the result arrives.
 */
package com.cytanix.app.yuyou.cloud;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class DetailRefreshListener implements PullRefreshListener<YuyouCloudViewPager> {

	final YuyouCloudDetailActivity activity;
	
	DetailRefreshListener(YuyouCloudDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<YuyouCloudViewPager> refreshView) {
		activity.loadItem(activity.viewPager.getCurrentItem(), refreshView);
	}
}
