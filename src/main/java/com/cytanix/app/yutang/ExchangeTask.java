/*
 * Network task that sends a new counter value for a fish code and exchange type, then reports the
 * outcome as a toast. On success it reloads the pack items so the grid shows the change.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class ExchangeTask implements NetCallback {
	final YutangPackActivity activity;
	final long code;
	final int count;
	final int extra;

	ExchangeTask(YutangPackActivity activity, long fishCode, int newCount,
			int exchaneType) {
		this.activity = activity;
		this.code = fishCode;
		this.count = newCount;
		this.extra = exchaneType;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).setPoolCounter(code, count, extra);
	}

	@Override
	public void onResult(int what, Object result) {
		// Only what == 0 is handled; any other value leaves the screen unchanged and shows no
		// toast.
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				activity.toast("兑换成功");
				activity.loadPackItems();
			} else if (errorCode == 29) {
				activity.toast("数量不足");
			} else {
				activity.toast("兑换失败");
			}
		}
	}
}
