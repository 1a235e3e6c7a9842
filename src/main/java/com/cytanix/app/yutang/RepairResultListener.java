/*
 * Applies a confirmed repair by passing the item's serialNo and the chosen repairCount to the
 * activity's updatePodState; a count of zero or less only shows a toast.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.RepairCallback;

final class RepairResultListener implements RepairCallback {

	final RepairClickListener parent;
	
	RepairResultListener(RepairClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onRepairConfirmed(int repairCount) {
		if (repairCount > 0) {
			this.parent.adapter.activity.updatePodState(this.parent.item.serialNo, repairCount);
		} else {
			this.parent.adapter.activity.toastNow("未使用鱼胶");
		}
	}
	
}
