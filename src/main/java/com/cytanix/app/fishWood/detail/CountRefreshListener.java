/*
 * Passes the pull-to-refresh gesture on the count screen's ViewPager to the activity, along with
 * the pulled view so the refresh can end its spinner.
 */
package com.cytanix.app.fishWood.detail;

import android.support.v4.view.ViewPager;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class CountRefreshListener implements PullRefreshListener<ViewPager> {
	
	final WoodFishCountActivity activity;

	CountRefreshListener(WoodFishCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
		activity.refresh(refreshView);
	}
}
