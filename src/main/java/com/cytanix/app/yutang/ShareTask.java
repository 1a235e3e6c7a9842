/*
 * Sends an updated pod record on the network worker and toasts whether the share worked.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 分享任务
 * 
 */
final class ShareTask implements NetCallback {

	final YutangItemFragment	fragment;
	final ExtendedRecord			info;

	ShareTask(YutangItemFragment yutangItemFragment, ExtendedRecord fishResult) {
		this.fragment = yutangItemFragment;
		this.info = fishResult;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.updateFishPod(info);
	}

	/**
	 * Loading is hidden on every path. A transport error returns without a toast, and a server
	 * reply toasts success only on code 0.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode != 0) {
			fragment.mainActivity.hideLoading();
			return;
		}
		
		int code = (Integer) result;
		fragment.mainActivity.hideLoading();
		if (code == 0) {
			fragment.toast(R.string.yutang_share_success);
		} else {
			fragment.toast(R.string.yutang_share_fail);
		}
	}
}
