/*
 * Sends a friend request for the activity's sender code, lCode and sale type, then updates the
 * activity from the returned code. A nonzero roomCode selects the fee variant, called with 1 and
 * the room code; a roomCode of 0 sends the plain request.
 */
package com.cytanix.app.yuyou.detail;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class FuyouBuyFriendCallback implements NetCallback {
	
	final FuyouDetailActivity activity;
	
	FuyouBuyFriendCallback(FuyouDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		FriendApi api = new FriendApi(activity.application);
		if (activity.roomCode != 0) {
			return api.sendFriendRequestWithFee(activity.senderCode, activity.lCode, activity.saleType, 1, activity.roomCode);
		} else {
			return api.sendFriendRequest(activity.senderCode, activity.lCode, activity.saleType);
		}
	}
	
	@Override
	public final void onResult(int status, Object result) {
		if (status == 0) {
			int arg = (Integer) result;
			// Result 0 sets isRead, so the next add-friend click shows the dialog instead of
			// requesting again, and refreshes the submit text and send button; 32 toasts that the
			// account lacks fish; any other code or nonzero status falls through to 操作失败.
			if (arg == 0) {
				activity.toastNow("买友成功");
				activity.isRead = true;
				activity.setSubmitView(activity.getSubmitText(0));
				activity.updateSendButton();
				return;
			} else if (arg == 32) {
				activity.toastNow("账户鱼数不够");
				return;
			}
		}
		activity.toastNow("操作失败");
	}
	
}
