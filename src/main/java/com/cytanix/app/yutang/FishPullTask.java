/*
 * Reports a pull result on the network worker and applies it locally when the server accepts it. A
 * fresh ExtendedRecord is handed to reportFishResult, and onResult then reads serial, flagsB and
 * flagsD from that same record.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 拉鱼任务
 * 
 */
final class FishPullTask implements NetCallback {

	final YutangItemFragment	fragment;
	final long					fromCode;
	final long					toCode;
	final int					kind;
	final int					level;
	final ExtendedRecord			info;

	FishPullTask(YutangItemFragment yutangItemFragment, long j, long k, int kind, int level) {
		this.fragment = yutangItemFragment;
		this.fromCode = j;
		this.toCode = k;
		this.kind = kind;
		this.level = level;
		this.info = new ExtendedRecord();
	}

	@Override
	public final Object request() {
		PoolSync sender = new PoolSync(fragment.activity.application);
		return sender.reportFishResult(fromCode, toCode, info, kind, level);
	}

	/**
	 * busy is cleared before any check, so it resets even on a transport error.
	 */
	@Override
	public final void onResult(int errorCode, Object result) {
		fragment.busy = false;
		if (errorCode == 0) {
			int code = (Integer) result;
			if (code == 0) {
				// Kind 1 updates the stored pod directly, setting status 0 and raising its weight
				// by flagsB. Any other kind goes to YutangHelper, with the fragment passed as all
				// three listeners.
				if (kind == 1) {
					FishDataAccess.setPodStatus(fragment.activity.application, info.serial, 0);
					FishDataAccess.addPodWeight(fragment.activity.application, info.serial, info.flagsB);
					fragment.refreshData();
				} else {
					YutangHelper.handleEntityAction(fragment.mainActivity, fragment.getNestCode(), info, fragment, fragment, fragment);
				}
				// When the sign bit of flagsD is 1, a cooldown is computed from the stored pod
				// level and the pod is marked repairing with the fragment's item count.
				if (ExtendedRecord.getSignBit(info.flagsD) == 1) {
					int iCount = Grade.getCooldownSeconds(FishDataAccess.getPodLevel(fragment.activity.application, info.serial), 1, 0);
					FishDataAccess.markPodRepairingWithCtrl(fragment.activity.application, info.serial, fragment.getItemCount(), iCount, -2, 1);
				}
			} else if (code == 27) {
				fragment.toast("鱼在挣扎中请稍后操作");
			} else {
				fragment.toast(R.string.facenest_pod_up_fail);
			}
		}
	}
}
