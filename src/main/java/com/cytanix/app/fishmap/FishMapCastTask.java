/*
 * Submits a cast of castInfo through FishMapSync and turns the returned status into UI. The status
 * can produce a success dialog, a toast, or a prompt whose confirm button sends the same record
 * back into entity selection through CastConfirmListener.
 */
package com.cytanix.app.fishmap;

import android.text.Html;

import com.cytanix.app.fishmap.dialog.SuccessDialog;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 投放任务
 */
final class FishMapCastTask implements NetCallback {

	final FishMapMainActivity activity;
	final HarvestRecord castInfo;
	
	FishMapCastTask(FishMapMainActivity activity, HarvestRecord castInfo) {
		super();
		
		this.activity = activity;
		this.castInfo = castInfo;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).updateTreasureCount(castInfo);
	}
	
	@Override
	public void onResult(int what, Object object) {
		// Nothing happens unless what is 0 and a result came back; the result's hashCode() is read
		// as the status.
		if (what == 0 && object != null)
			if (object.hashCode() == 0) {
				//投放成功
				int totalOffset = castInfo.offset * castInfo.kind;
				new SuccessDialog(activity, totalOffset).show();
			} else if (object.hashCode() == 32) {
				// Codes 32 and 35 show the same low-balance toast.
				activity.toast("您的账户剩鱼不足");
			} else if (object.hashCode() == 35) {
				activity.toast("您的账户剩鱼不足");
			} else if (object.hashCode() == 75) {
				activity.toast("您在该地区投放已达上限");
			} else if (object.hashCode() == 90) {
				PromptDialog dialog = new PromptDialog(activity, 1);
				dialog.setContentSpanned(Html.fromHtml("您已在该地点投放过相同物品，同一地点相同物品仅能追加数量，是否追加数量？<font color='#46abdd'>"));
				dialog.setConfirmText("追加数量");
				dialog.setCancelText("重新定点投放");
				dialog.setConfirmListener(new CastConfirmListener(this, dialog));
				dialog.show();
			} else {
				activity.toast("投鱼失败");
			}
	}
	
}
