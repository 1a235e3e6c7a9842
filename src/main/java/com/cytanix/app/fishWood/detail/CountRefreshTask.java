/*
 * Network task that loads ranking and snapshot data together for the count screen. request fills
 * two fresh holders through the API, and onResult pushes both into the pager adapter on success.
 * Either way it ends the pull spinner if a pull view was given, and clears the activity's loading
 * state.
 */
package com.cytanix.app.fishWood.detail;

import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.struct.frame.RankingInfo;
import com.cytanix.util.struct.frame.Snapshot;
import com.cytanix.util.widget.utils.NetCallback;

final class CountRefreshTask implements NetCallback {
	
	final WoodFishCountActivity activity;
	
	final PullToRefreshBase pullView;
	
	private Snapshot response;
	
	private RankingInfo request;
	
	CountRefreshTask(WoodFishCountActivity activity, PullToRefreshBase pullView) {
		this.activity = activity;
		this.pullView = pullView;
	}

	@Override
	public final Object request() {
		// Fresh holders are built on every request, and onResult reads these same fields after the
		// call.
		response = new Snapshot();
		request = new RankingInfo();
		return new WoodfishApi(activity.application).loadRankingAndSnapshot(request, response);
	}

	@Override
	public final void onResult(int result, Object object) {
		// The task fails when the call itself failed or the Integer it returned is nonzero. The
		// cast runs only when result is 0.
		if (result != 0 || ((Integer) object).intValue() != 0) { // 操作失败
			activity.toastNow("刷新失败");
			if (null != pullView) {
				pullView.onRefreshComplete();
			}
			WoodFishCountActivity.finishLoading(activity, false);
		} else {
			WoodFishCountAdapter.updateAll(activity.pagerAdapter, request, response);
			if (null != pullView) {
				pullView.onRefreshComplete();
			}
			WoodFishCountActivity.finishLoading(activity, false);
			return;
		}
	}
}
