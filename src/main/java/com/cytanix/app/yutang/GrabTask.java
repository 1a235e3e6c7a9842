/*
 * Network task that sends a grab request for one fish in a pool on behalf of an account. On
 * success the loading view stays up and refreshPodDelayed is called with mode 2; each failure path
 * hides loading itself.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class GrabTask implements NetCallback {
	final YutangPackActivity activity;
	final long accountCode;
	final long poolCode;
	final long fishCode;

	GrabTask(YutangPackActivity activity, long accountCode,
			long poolCode, long fishId) {
		this.activity = activity;
		this.accountCode = accountCode;
		this.poolCode = poolCode;
		this.fishCode = fishId;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).sendPoolRob(accountCode,
				poolCode, fishCode);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				// This is the one branch where loading is not hidden.
				activity.refreshPodDelayed(poolCode, 2);
			} else if (errorCode == 32) {
				activity.hideLoading();
				activity.toast("账户鱼数不够");
			} else {
				activity.hideLoading();
				activity.toast("手气不好，没抢到");
			}
		} else {
			// A non-zero what still clears the loading view, but shows no message.
			activity.hideLoading();
		}
	}
}
