/*
 * Sends a speed update for a fish with the given repair type and toasts the result. Success uses
 * toastNow, while codes 29 and 37 get their own messages and any other code toasts failure. A
 * non-zero request status shows nothing.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 修理渔具
 */
final class RepairFishTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final long fishId;
	final int repairType;

	RepairFishTask(YutangPackFriendActivity activity, long fishId, int repairType) {
		this.activity = activity;
		this.fishId = fishId;
		this.repairType = repairType;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).updatePoolSpeed(fishId, repairType);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				activity.toastNow("修理成功");
			} else if (code == 29) {
				activity.toast("没有鱼胶可以修理了");
			} else if (code == 37) {
				activity.toast("当前剩余时间已经小于5分钟，无法使用");
			} else {
				activity.toast("修理失败");
			}
		}
	}
}
