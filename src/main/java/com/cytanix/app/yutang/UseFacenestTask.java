/*
 * Reports a fish result for a friend's pool by passing a new ExtendedRecord, then reads that
 * record when the call succeeds. In mode 1 it resets the local pod for request.serial, adds the
 * full flagsB to its weight, and polls the friend again. Every other mode hands the record to
 * YutangHelper.handleEntityAction. In either case, if flagsD's sign bit is 1, the pod is marked as
 * repairing with a cooldown based on its level.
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
 * 收竿
 */
final class UseFacenestTask implements NetCallback {

	final YutangPackFriendActivity activity;
	final long friendId;
	final long fishId;
	final int mode;
	final int flag;
	final ExtendedRecord request;

	UseFacenestTask(YutangPackFriendActivity activity, long friendId, long fishId, int mode, int flag) {
		this.activity = activity;
		this.friendId = friendId;
		this.fishId = fishId;
		this.mode = mode;
		this.flag = flag;
		// Created empty here. request() passes it to reportFishResult, and onResult then reads
		// serial, flagsB and flagsD from the same object.
		this.request = new ExtendedRecord();
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).reportFishResult(friendId, fishId, request, mode, flag);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				if (mode == 1) {
					FishDataAccess.setPodStatus(activity.application, request.serial, 0);
					FishDataAccess.addPodWeight(activity.application, request.serial, request.flagsB);
					activity.pollFriend(friendId);
				} else {
					YutangHelper.handleEntityAction(activity, friendId, request, activity, activity, activity);
				}
				if (ExtendedRecord.getSignBit(request.flagsD) == 1) {
					// The cooldown comes from the pod's stored level through
					// Grade.getCooldownSeconds with fixed arguments 1 and 0. It is then passed,
					// with the activity's item count, to markPodRepairingWithCtrl.
					int cd = Grade.getCooldownSeconds(FishDataAccess.getPodLevel(activity.application, request.serial), 1, 0);
					FishDataAccess.markPodRepairingWithCtrl(activity.application, request.serial, activity.getItemCount(), cd, -2, 1);
				}
			} else if (code == 27) {// 鱼在挣扎中
				activity.toast("鱼在挣扎中请稍后操作");
			} else {
				activity.toast(R.string.facenest_pod_up_fail);
			}
		}
	}

}
