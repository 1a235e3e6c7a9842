/*
 * Network task that sends the raise-rod request. On success it calls refreshPodDelayed with mode 1
 * and keeps loading up; error codes hide loading and show a toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class RaiseRodTask implements NetCallback {
	final YutangPackActivity activity;
	final long code;
	final long poolCode;

	RaiseRodTask(YutangPackActivity activity, long poolAccount, long poolCode) {
		this.activity = activity;
		this.code = poolAccount;
		this.poolCode = poolCode;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).sendPoolStep(code, poolCode);
	}

	@Override
	public void onResult(int what, Object result) {
		// A non-zero what does nothing here, so the loading view stays showing.
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				activity.refreshPodDelayed(poolCode, 1);
			} else if (errorCode == 1793) {
				activity.hideLoading();
				activity.toast("该鱼竿不存在");
			} else if (errorCode == 1792) {
				activity.hideLoading();
				// Code 1792 is the only failure that also calls queryPod, in mode 1, before its
				// toast.
				activity.queryPod(poolCode, 1);
				activity.toast("该鱼竿未下竿");
			} else {
				activity.hideLoading();
				activity.toast("起竿失败");
			}
		}
	}
}
