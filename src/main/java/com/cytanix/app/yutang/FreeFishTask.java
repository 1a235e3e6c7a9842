/*
 * Reports freeing fish from a pod on the network worker and, on success, updates the stored pod
 * and refreshes the fragment.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 放鱼任务
 * 
 */
final class FreeFishTask implements NetCallback {

	final YutangItemFragment	fragment;
	final long					ownerCode;
	final ExtendedRecord			info;
	final int					amount;

	FreeFishTask(YutangItemFragment yutangItemFragment, long j, ExtendedRecord fishResult, int amount) {
		this.fragment = yutangItemFragment;
		this.ownerCode = j;
		this.info = fishResult;
		this.amount = amount;
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.reportPodDamage(ownerCode, info, amount);
	}

	/**
	 * On success this method does not hide loading; only the failure paths do.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		// Transport errors hide loading and show the failure message.
		if (errorCode == 0) {
			int code = (Integer) result;
			if (code == 0) {
				// The pod status is reset before the weight change and the refresh, so the refresh
				// reads both updated values.
				FishDataAccess.setPodStatus(fragment.activity.application, info.serial, 0);
				// Only half of flagsB is added back, using integer division: flagsB 7 adds 3, and
				// flagsB 1 adds 0.
				FishDataAccess.addPodWeight(fragment.activity.application, info.serial, info.flagsB / 2);
				fragment.refreshData();
				fragment.toast(R.string.yutang_fish_free_success);
			} else {
				fragment.mainActivity.hideLoading();
				fragment.toast(R.string.yutang_fish_free_fail);
			}
		} else {
			fragment.mainActivity.hideLoading();
			fragment.toast(R.string.yutang_fish_free_fail);
		}
	}
}
