/*
 * Submits the entity list for the activity's code through FishMapSync and turns the returned
 * status into user feedback. Success opens a dialog with the combined totals. Status 90 opens a
 * prompt whose two buttons, ThrowAddQuantityListener and ThrowRelocateListener, hold this task so
 * they can reach its activity and entity list. Every other status shows a toast, with a generic
 * failure message for codes not listed.
 */
package com.cytanix.app.fishmap;

import android.text.Html;

import com.cytanix.app.fishmap.dialog.SuccessDialog;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

final class ThrowEntityTask implements NetCallback {

	final FishMapThrowEntityActivity activity;
	final ArrayList entities;

	ThrowEntityTask(FishMapThrowEntityActivity activity, ArrayList entities) {
		this.activity = activity;
		this.entities = entities;
	}

	@Override
	public Object request() {
		FishMapSync sync = new FishMapSync(activity.application);
		return sync.refreshCardCounts(activity.code, entities);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// A non-zero result code or a null result ends here without any message.
		if (resultCode != 0 || result == null) {
			return;
		}
		
		// The status is read as result.hashCode(), which for an Integer result equals its value.
		if (result.hashCode() == 0) {
			// The dialog shows the sum of card, entity and coupon totals, and is asked to finish
			// the activity.
			SuccessDialog dialog = new SuccessDialog(activity, activity.cardTotal + activity.entityTotal + activity.couponTotal);
			dialog.requestFinish(true);
			dialog.show();
		} else if (result.hashCode() == 35) {
			activity.toastNow("剩鱼数不足");
		} else if (result.hashCode() == 75) {
			activity.toastNow("您在该地区投放已达上限");
		} else if (result.hashCode() == 2064) {
			activity.toastNow("您没有该鱼网商家权限");
		} else if (result.hashCode() == 32) {
			activity.toastNow("商家剩鱼数不足");
		} else if (result.hashCode() == 2067) {
			activity.toastNow("您的鱼网商家权限已过期");
		} else if (result.hashCode() == 29) {
			activity.toastNow("您的鱼网商家投放剩余数量已不足");
		} else if (result.hashCode() == 90) {
			// the same item was already thrown here: offer to add quantity or pick another spot
			FishMapThrowEntityActivity.countTotals(activity, entities);
			final PromptDialog dialog = new PromptDialog(activity, 1);
			dialog.setContentSpanned(Html.fromHtml("您已在该地点投放过相同物品，同一地点相同物品仅能追加数量，是否追加数量？<font color='#46abdd'>"));
			dialog.setConfirmText("追加数量");
			dialog.setCancelText("重新定点投放");
			dialog.setConfirmListener(new ThrowAddQuantityListener(this, dialog));
			dialog.setCancelListener(new ThrowRelocateListener(this, dialog));
			dialog.show();
		} else {
			activity.toastNow("投放商家失败");
		}
	}
}
