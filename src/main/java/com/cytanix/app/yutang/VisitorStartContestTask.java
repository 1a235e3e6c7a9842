/*
 * Starts a contest. request() calls updateFishCount and, on status 0, sets gameStarted already in
 * the request step. onResult() then switches the button to its end label, refreshes and maps error
 * statuses to messages.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 开启比赛异步任务
 */
final class VisitorStartContestTask implements NetCallback {
	
	final YutangVisitorActivity activity;
	
	VisitorStartContestTask(YutangVisitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		int ret = new PoolSync(activity.application).updateFishCount();
		if (ret == 0) {
			activity.gameStarted = true;
		}
		
		activity.netBusy = false;
		
		return ret;
	}

	@Override
	public void onResult(int what, Object result) {
		// A nonzero what returns without any message or UI change.
		if (what != 0) {
			return;
		}
		
		int ret = (Integer) result;
		if (ret == 0) {
			activity.gameStarted = true;
			activity.gameButton.setText(R.string.yutang_game_end);
			activity.refreshLatest(true);
			activity.toast("成功开启比赛");
		} else if (ret == 35) {
			new FishPopupDialog(activity, activity.getResources().getString(R.string.yutang_game_note), 0).show();
		} else if (ret == 37) {
			activity.toast("当前模式不支持开启比赛模式");
		} else {
			activity.toast("开启比赛失败");
		}
	}

	

}
