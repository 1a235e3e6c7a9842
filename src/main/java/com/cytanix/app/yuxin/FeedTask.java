/*
 * Network task behind the feed-count dialog: request calls breedFishFull with the ids parsed from
 * the row and the chosen count, and onResult turns the returned code into a toast.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class FeedTask implements NetCallback {
	
	final WalkRoomDialog dialog;
	final long groupCode;
	final long duration;
	final long linkCode;
	final long robCode;
	final int count;
	
	FeedTask(WalkRoomDialog dialog, long groupCode, long duration, long linkCode, long robCode, int count) {
		this.dialog = dialog;
		this.groupCode = groupCode;
		this.duration = duration;
		this.linkCode = linkCode;
		this.robCode = robCode;
		this.count = count;
	}

	@Override
	public Object request() {
		return new FishManager(dialog.activity.application).breedFishFull(groupCode, duration, linkCode, 0, robCode, count);
	}

	@Override
	public void onResult(int rspCode, Object result) {
		if(rspCode == 0) {
			int code = (Integer) result;
			if(code == 0) {// 成功
				dialog.activity.toastNow("喂养申请提交成功");
				return;
			} else if(code == 31) {// 你已不是该群人员
				dialog.activity.toastNow("你已不是该群人员，或该群已解散");
				dialog.activity.finish();
				return;
			} else if(code == 32) {// 剩余鱼数已不足以支付本次喂养
				dialog.activity.toastNow("你的剩余鱼数已不足以支付本次喂养");
				return;
			}
		}
		// Reached for a non-zero rspCode or for any result code other than 0, 31 and 32.
		dialog.activity.toastNow("喂养申请提交失败");
	}
}
