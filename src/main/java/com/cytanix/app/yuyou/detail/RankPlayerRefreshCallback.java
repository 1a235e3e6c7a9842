/*
 * Updates up to two players' info for the rank detail activity, skipping any code of 0, and counts
 * the request as successful if either update returns 0. On success it toasts, rebuilds the pager
 * when its adapter exists and reloads the rank. On failure it toasts and still calls
 * loadRank(false), so the rank is reloaded either way.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.YuyouRequest;
import com.cytanix.util.widget.utils.NetCallback;

final class RankPlayerRefreshCallback implements NetCallback {
	
	final YuyouRankDetailActivity activity;
	final long firstCode;
	final long secondCode;
	
	RankPlayerRefreshCallback(YuyouRankDetailActivity activity, long firstCode, long secondCode) {
		this.activity = activity;
		this.firstCode = firstCode;
		this.secondCode = secondCode;
	}
	
	@Override
	public final Object request() {
		int status = -1;
		if (firstCode != 0 && new YuyouRequest(activity.application).updatePlayerInfo(firstCode) == 0) {
			status = 0;
		}
		if (secondCode != 0 && new YuyouRequest(activity.application).updatePlayerInfo(secondCode) == 0) {
			status = 0;
		}
		return status;
	}

	@Override
	public final void onResult(int status, Object result) {
		if (status == 0 && (Integer) result == 0) {
			activity.toastNow("刷新成功");
			if (activity.pagerAdapter != null) {
				activity.pagerAdapter.notifyDataSetChanged();
			}
			activity.loadRank(false);
		} else {
			activity.toastNow("刷新失败");
			activity.loadRank(false);
		}
	}
	
}
