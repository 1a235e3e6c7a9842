/*
 * Sends the extended record to the server through updateFishPod and toasts share success or
 * failure by the returned code. Loading is hidden in every outcome, including a non-zero status,
 * which shows no toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 分享
 */
final class ShareTask3 implements NetCallback {

	final YutangPackFriendActivity activity;
	final ExtendedRecord request;

	ShareTask3(YutangPackFriendActivity activity, ExtendedRecord request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).updateFishPod(request);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			activity.hideLoading();
			if (code == 0) {
				activity.toast(R.string.yutang_share_success);
			} else {
				activity.toast(R.string.yutang_share_fail);
			}
		} else {
			activity.hideLoading();
		}
	}
}
