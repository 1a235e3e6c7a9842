/*
 * Network task that submits a feed request for a message row. request picks the group argument,
 * makes the call and, on success, rewrites the stored friend message text; onResult clears the
 * activity's adopting flag and turns the code into a toast.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.widget.utils.NetCallback;

final class FeedRequestTask implements NetCallback {
	
	final YuzaiMessageActivity activity;
	final long groupCode;
	final long sessionCode;
	final int count;
	
	FeedRequestTask(YuzaiMessageActivity activity, long groupCode, long sessionCode, int count) {
		this.activity = activity;
		this.groupCode = groupCode;
		this.sessionCode = sessionCode;
		this.count = count;
	}

	@Override
	public Object request() {
		FishManager fishManager = new FishManager(activity.application);
		
		int code = 0;
		// When the group code equals the logged-in account, 0 is sent in its place.
		if (groupCode == activity.application.getAccountCode()) {
			code = fishManager.feedFish(sessionCode, 0L, count);
		} else {
			code = fishManager.feedFish(sessionCode, groupCode, count);
		}

		if(code == 0) {
			// Only a zero result rewrites the stored message, so a failed request leaves the row's
			// text as it was.
			ChatMessageDao.updateFriendMessageContent(activity.application, 11, 10, sessionCode, "你已提交喂养申请", 1);
		}
		return code;
	}

	@Override
	public void onResult(int rspCode, Object result) {
		// Reset before any branch, so every outcome, including a non-zero rspCode, clears it.
		activity.adopting = false;
		if(rspCode == 0) {
			int code = (Integer) result;
			if(code == 0) {// 成功
				activity.toastNow("喂养申请提交成功");
				return;
			} else if(code == 32) {// 剩余鱼数已不足以支付本次喂养
				activity.toastNow("你的剩余鱼数已不足以支付本次喂养");
				return;
			}
		}
		activity.toastNow("喂养申请提交失败");
		
	}

}
