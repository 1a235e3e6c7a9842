/*
 * Network task that sends the lower-rod request for a pool account and pool. On success it calls
 * refreshPodDelayed with mode 0 and leaves loading showing. Codes 1801, 1798 and 29 each get their
 * own toast. Any other code, or a non-zero what, hides loading and shows the generic failure
 * toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

final class LowerRodTask implements NetCallback {
	final YutangPackActivity activity;
	final long code;
	final long poolCode;

	LowerRodTask(YutangPackActivity activity, long poolAccount, long poolCode) {
		this.activity = activity;
		this.code = poolAccount;
		this.poolCode = poolCode;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).sendPoolDefault(code, poolCode);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				// The only branch that keeps the loading view up.
				activity.refreshPodDelayed(poolCode, 0);
			} else if (errorCode == 1801) {
				activity.hideLoading();
				activity.toast(R.string.facenest_pod_fail_rom_bomb);
			} else if (errorCode == 1798) {
				activity.hideLoading();
				activity.toast("您已经下过竿了");
			} else if (errorCode == 29) {
				activity.hideLoading();
				activity.toast("您的道具不够不能下竿");
			} else {
				activity.hideLoading();
				activity.toast("下竿失败");
			}
		} else {
			activity.hideLoading();
			activity.toast("下竿失败");
		}
	}
}
