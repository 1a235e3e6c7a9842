/*
 * Sends a joinPool request for one owner code on the network worker and toasts success or failure
 * by the returned code.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 丢鱼任务
 * 
 */
final class ThrowAwayFishTask implements NetCallback {

	final YutangItemFragment fragment;
	final long				 ownerCode;

	ThrowAwayFishTask(YutangItemFragment yutangItemFragment, long j) {
		this.fragment = yutangItemFragment;
		this.ownerCode = j;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.joinPool(ownerCode);
	}

	/**
	 * Only code 0 counts as success, and a transport error shows no toast.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			int code = (Integer) result;
			if (code == 0) {
				fragment.toast("丢成功啦");
			} else {
				fragment.toast("没能丢出去");
			}
		}
	}
}
