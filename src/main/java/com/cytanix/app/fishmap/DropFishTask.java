/*
 * Sends a throw of a HarvestRecord through FishMapSync and reports the outcome on
 * FishMapVisitorActivity. request calls updateTreasureCount and applies the throw to the treasure
 * adapter only when the result is 0. onResult then shows a success dialog or a toast chosen by the
 * code.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.dialog.SuccessDialog;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class DropFishTask implements NetCallback {
	
	final FishMapVisitorActivity activity;
	final HarvestRecord item;
	
	DropFishTask(FishMapVisitorActivity activity, HarvestRecord item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public Object request() {
		FishMapSync sync = new FishMapSync(activity.application);
		int result = sync.updateTreasureCount(item);
		// The adapter is changed only on result 0, so a failed throw leaves the list as it was.
		if (result == 0) {
			activity.treasureAdapter.applyThrowResult(item);
		}
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// For a boxed Integer, hashCode() equals its int value, so these branches compare the
			// returned code.
			if (result.hashCode() == 0) {
				// The amount is offset times kind; for example, offset 5 and kind 10 give 50,
				// which the dialog shows and which is added to mapInfo.column before the redraw.
				new SuccessDialog(activity, item.offset*item.kind).show();
				activity.mapInfo.column = activity.mapInfo.column + (item.offset*item.kind);
				activity.showMapInfo(activity.mapInfo);
				activity.treasureAdapter.refresh(activity.listView3, activity.emptyIcon3);
			} else if (result.hashCode() == 32) {
				activity.toast("您的账户剩鱼不足");
			} else if (result.hashCode() == 35) {
				activity.toast("您的账户剩鱼不足");
			} else if (result.hashCode() == 75) {
				activity.toast("您在该地区投放已达上限");
			} else if (result.hashCode() == 28) {
				activity.toast("您已解散该群，无法再次投放");
			} else {
				activity.toast("投鱼失败");
			}
		}
	}

}
