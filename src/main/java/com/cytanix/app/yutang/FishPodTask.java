/*
 * Loads pool info for one rod on the network worker, then reports the result through the fragment
 * and its main activity.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 鱼塘任务
 * 
 */
final class FishPodTask implements NetCallback {

	final YutangItemFragment	fragment;
	final Grade				item;

	FishPodTask(YutangItemFragment yutangItemFragment, Grade rodInfo) {
		this.fragment = yutangItemFragment;
		this.item = rodInfo;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.loadPoolInfo(item);
	}

	/**
	 * A transport error does nothing here, while any server reply hides loading first.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		if (errorCode == 0) {
			fragment.mainActivity.hideLoading();
			int code = (Integer) result;
			// Success needs code 0, a nonzero rod serial and a nonzero roomData.tail. Anything
			// else clears busy and hides loading.
			if (code == 0 && item.serialNo != 0L && fragment.roomData.tail != 0) {
				fragment.mainActivity.updateFishButton();
				int iLevel = item.level;
				// Bits 5 to 7 of level choose the toast: level 32 gives 1 and the success text,
				// and level 64 gives 2 and the failure text.
				if ((iLevel >> 5 & 7) == 1) {
					fragment.toast(R.string.facenest_pod_success);
				} else {
					fragment.toast(R.string.facenest_pod_fail);
				}
				fragment.refreshData();
			} else {
				fragment.busy = false;
				fragment.toast("网络不稳定正在处理中");
				fragment.mainActivity.hideLoading();
			}
		}
	}
}
