/*
 * Throws for a merchant entity through FishMapSync.refreshCardCount and reports the result on
 * FishMapVisitorActivity. request returns the sync result as is. onResult shows a success dialog
 * with item.count and reloads the treasure list, or shows a toast chosen by the code.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.dialog.SuccessDialog;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class ThrowFishTask implements NetCallback {

	final FishMapVisitorActivity activity;
	final long entityId;
	final HarvestRecord item;
	
	ThrowFishTask(FishMapVisitorActivity activity, long entityId, HarvestRecord item) {
		this.activity = activity;
		this.entityId = entityId;
		this.item = item;
	}
	
	@Override
	public Object request() {
		FishMapSync sync = new FishMapSync(activity.application);
		return sync.refreshCardCount(entityId, item);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// For a boxed Integer, hashCode() equals its value. Codes 32 and 35 share one message,
			// and unlisted codes use toastNow instead of toast.
			if (result.hashCode() == 0) {
				new SuccessDialog(activity, item.count).show();
				activity.treasureAdapter.refresh(activity.listView3, activity.emptyIcon3);
			} else if (result.hashCode() == 35) {
				activity.toast("商户账户剩鱼不足");
			} else if (result.hashCode() == 75) {
				activity.toast("您在该地区投放克数已达上限");
			} else if (result.hashCode() == 2064) {
				activity.toast("您没有该鱼网商家权限");
			} else if (result.hashCode() == 32) {
				activity.toast("商户账户剩鱼不足");
			} else if (result.hashCode() == 2067) {//鱼网商家权限已到期
				activity.toast("您的鱼网商家权限已过期");
			} else {
				activity.toastNow("投放商家失败");
			}
		}
	}

}
