/*
 * Shares stats for the activity's current mode through PoolSync. On success it resets the game
 * button to start, marks the game as not started and refreshes. netBusy is cleared in request()
 * before the result is known.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class VisitorShareTask implements NetCallback {

	final YutangVisitorActivity activity;

	VisitorShareTask(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		int ret = new PoolSync(activity.application).loadFacenestStats(activity.mode);

		activity.netBusy = false;

		return ret;
	}

	@Override
	public void onResult(int what, Object result) {
		// The loading view is hidden on every path: here when what is nonzero, and again before
		// the status check.
		if (what != 0) {
			activity.hideLoading();
			return;
		}

		int ret = (Integer) result;
		
		activity.hideLoading();

		if (ret == 0) {
			activity.toast("分享成功");

			activity.gameButton.setText(R.string.yutang_game_start);
			activity.gameStarted = false;

			activity.refreshLatest(true);
		} else {
			activity.toast("分享失败");
		}

	}

}
