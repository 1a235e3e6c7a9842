/*
 * Network task for one feed request. request calls FishManager.breedFishFull with the stored codes
 * and a fixed 0 in the fourth slot. onResult turns the returned status into a toast on the owner's
 * activity.
 */
package com.cytanix.app.yuxin.chatitem;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class FeedTask implements NetCallback {

	final WalkRoomItem owner;
	final long code;
	final long sender;
	final long link;
	final long message;
	final int position;
	
	/**
	 * WalkRoomFeedCallback passes the count chosen in the feed count dialog as the last argument,
	 * so this position field holds that count.
	 */
	FeedTask(WalkRoomItem owner, long code, long sender, long link, long message, int position) {
		this.owner = owner;
		this.code = code;
		this.sender = sender;
		this.link = link;
		this.message = message;
		this.position = position;
	}
	
	@Override
	public Object request() {
		return new FishManager(owner.activity.application).breedFishFull(code, sender, link, 0, message, position);
	}

	@Override
	public void onResult(int errorCode, Object resultObject) {
		// Status 31 also finishes the activity. A non-zero errorCode, or any status other than 0,
		// 31 or 32, falls through to the failure toast.
		if (errorCode == 0) {
			int value = (Integer)resultObject;
			
			if (value == 0) {
				//投喂申请提交成功
				owner.activity.toastNow("喂养申请提交成功");
				return;
			} else if (value == 31) {
				//你已不是该群人员，或该群已解散
				owner.activity.toastNow("你已不是该群人员，或该群已解散");
				owner.activity.finish();
				return;
			} else if (value == 32) {
				//你的剩余鱼数已不足以支付本次喂养
				owner.activity.toastNow("你的剩余鱼数已不足以支付本次喂养");
				return;
			}
		}
		
		owner.activity.toastNow("喂养申请提交失败");
	}

}
