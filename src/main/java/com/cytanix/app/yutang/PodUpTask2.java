/*
 * Network callback that reports a fishing result for a pod through PoolSync.reportFishResult,
 * which fills the fresh record. On code 0, mode 1 resets the pod's stored status and refreshes,
 * and any other mode hands the record to YutangHelper.handleEntityAction. In both cases, if the
 * sign bit of the record's flagsD is 1, the pod is then marked as repairing with a cooldown based
 * on its level.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.helper.YutangHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.ExtendedRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.widget.utils.NetCallback;

final class PodUpTask2 implements NetCallback {
	
	final YutangSortActivity activity;
	final long podId;
	final long userId;
	final int mode;
	final int level;
	final ExtendedRecord record;
	
	PodUpTask2(YutangSortActivity activity, long podId, long userId, int mode, int level) {
		this.activity = activity;
		this.podId = podId;
 		this.userId = userId;
 		this.mode = mode;
 		this.level = level;
 		this.record = new ExtendedRecord();
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).reportFishResult(podId, userId, record, mode, level);
	}

	@Override
	public final void onResult(int nCode, Object response) {
		if (nCode == 0) {
			if (((Integer) response) == 0) {
				if (mode == 1) {
					FishDataAccess.setPodStatus(activity.application, record.serial, 0);
					activity.refresh();
				} else {
					YutangHelper.handleEntityAction(activity, activity.getEndTime(), record, activity, activity, activity);
				}
				
				if (ExtendedRecord.getSignBit(record.flagsD) == 1) {
					// The cooldown length comes from Grade.getCooldownSeconds, using the pod level
					// stored for record.serial; the repair mark starts at the activity's current
					// server time.
					int second = Grade.getCooldownSeconds(FishDataAccess.getPodLevel(activity.application, record.serial), 1, 0);
					FishDataAccess.markPodRepairingWithCtrl(activity.application, record.serial, activity.getServerTime(), second, -2, 1);
				}
			} else {
				// A nonzero nCode gives neither a toast nor a refresh.
				activity.toast(R.string.facenest_pod_up_fail);
			}
		}
	}
	
}
