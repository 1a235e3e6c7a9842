/*
 * Refreshes a group's data from the server in two steps and reports the outcome on the activity.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 更新群信息任务---圈
 * */
final class FlashRefreshTask implements NetCallback {

	final YuqunBaseActivity activity;

	FlashRefreshTask(YuqunBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		int result = new RoomSyncer(activity.application).fetchRoomWithFlag(activity.groupCode, true);
		// The detail fetch runs only when the first fetch returns 0, so the returned code is
		// either the first step's nonzero code or the second step's result.
		if (result == 0) {
			result = new RoomSyncer(activity.application).fetchRoomDetailFlagged(activity.groupCode, true);
		}
		return result;
	}

	@Override
	public final void onResult(int type, Object result) {
		// Cleared before any branch, so every outcome resets the flag.
		activity.isFlash = false;
		if (type == 0) {
			int intResult = (Integer) result;
			if (intResult == 0) {
				return;
			} else if (intResult == 31) {
				activity.toastNow("该群已解散");
				activity.finish();
				return;
			} else if (activity.setError(intResult)) {
				return;
			}
		}
		activity.toastNow("刷新失败");
	}

}
