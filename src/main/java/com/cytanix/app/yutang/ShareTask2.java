/*
 * Network task that sends an updated friend pod record and toasts whether the share worked.
 * Loading is hidden on every outcome, including a non-zero what, which shows no toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class ShareTask2 implements NetCallback {
	final YutangPackActivity activity;
	final ExtendedRecord item;

	ShareTask2(YutangPackActivity activity, ExtendedRecord friendPod) {
		this.activity = activity;
		this.item = friendPod;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).updateFishPod(item);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			// Loading is hidden before the code check, so it is gone whichever toast follows.
			activity.hideLoading();
			if (errorCode == 0) {
				activity.toast(R.string.yutang_share_success);
			} else {
				activity.toast(R.string.yutang_share_fail);
			}
		} else {
			activity.hideLoading();
		}

	}
}
