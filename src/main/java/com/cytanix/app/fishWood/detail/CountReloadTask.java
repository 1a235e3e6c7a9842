/*
 * Reloads only the ranking for the count screen and, on success, passes it to the pager adapter
 * through updateGive. request fills a fresh RankingInfo that onResult later reads. Both outcomes
 * end the pull spinner when a pull view exists and clear the activity's loading state.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.struct.frame.RankingInfo;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Like CountRefreshTask, but uses loadRanking with no snapshot.
 */
final class CountReloadTask implements NetCallback {
	
	final WoodFishCountActivity activity;
	
	final PullToRefreshBase pullView;
	
	private RankingInfo request;
	
	CountReloadTask(WoodFishCountActivity activity, PullToRefreshBase pullView) {
		this.activity = activity;
		this.pullView = pullView;
	}
	
	@Override
	public final Object request() {
		request = new RankingInfo();
		return new WoodfishApi(activity.application).loadRanking(request);
	}

	@Override
	public final void onResult(int result, Object object) {
		// Short-circuiting keeps object from being cast unless the call itself returned 0.
		if (result != 0 || ((Integer) object).intValue() != 0) { // 操作失败
			activity.toastNow("刷新失败");
			if (null != pullView) {
				pullView.onRefreshComplete();
			}
			WoodFishCountActivity.finishLoading(activity, false);
		} else {
			WoodFishCountAdapter.updateGive(activity.pagerAdapter, request);
			if (null != pullView) {
				pullView.onRefreshComplete();
			}
			WoodFishCountActivity.finishLoading(activity, false);
			return;
		}
	}
}
