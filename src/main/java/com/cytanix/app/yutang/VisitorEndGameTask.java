/*
 * Ends the current game round. request() calls loadPoolStats and clears the activity's netBusy
 * flag; onResult() then either clears local game records and restarts loading, or hides the
 * loading view and reports failure.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 游戏结束异步任务
 */
final class VisitorEndGameTask implements NetCallback {
	
	final YutangVisitorActivity activity;
	
	VisitorEndGameTask(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		int ret = new PoolSync(activity.application).loadPoolStats();
		
		// netBusy is cleared whatever the returned status, so the activity can issue its next
		// request.
		activity.netBusy = false;
		
		return ret;
	}

	@Override
	public void onResult(int what, Object result) {
		// A nonzero what skips both outcomes below and only hides the loading indicator, with no
		// message.
		if (what != 0) {
			activity.hideLoading();
			return;
		}
		
		// The stored game records are deleted before loadRecords(0, 3), so the reload starts empty.
		if ((Integer) result == 0) {
			FishDataAccess.deleteFishingGameRecords(activity.application, 0L);
			activity.startNetaOperation(0, 3);
		} else {
			activity.hideLoading();
			activity.toast("结束失败");
		}
	}
	
	

}
