/*
 * Network task that assigns a pod's serial number to a slot on the server, then toasts the result.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class SetPodTask implements NetCallback {
	final YutangPackActivity activity;
	final Grade pod;
	final int slot;

	SetPodTask(YutangPackActivity activity, Grade pod, int slot) {
		this.activity = activity;
		this.pod = pod;
		this.slot = slot;
	}

	@Override
	public Object request() {
		int errorCode = new PoolSync(activity.application).setPoolNumber(
				pod.serialNo, slot);
		// The pod is saved locally inside request, before onResult runs, and only when the server
		// returns 0; any failure leaves local data untouched.
		if (errorCode == 0) {
			FishDataAccess.savePod(activity.application, pod);
		}
		return errorCode;
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				activity.toast(R.string.facenest_pod_setpod_success);
			} else {
				activity.toast(R.string.facenest_pod_setpod_fail);
			}
		}
	}
}
