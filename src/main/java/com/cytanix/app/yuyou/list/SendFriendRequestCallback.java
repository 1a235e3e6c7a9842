/*
 * Sends a friend request with a greeting message and shows the outcome as a toast. request()
 * returns the add call's result code, which onResult reads back from its object when the outer
 * code is 0.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class SendFriendRequestCallback implements NetCallback {

	final long friendId;
	final String message;
	final YuyouRecommendActivity activity;
	
	SendFriendRequestCallback(YuyouRecommendActivity activity, long friendId, String message) {
		this.activity = activity;
		this.friendId = friendId;
		this.message = message;
	}
	
	@Override
	public Object request() {
		FriendApi api = new FriendApi(activity.application);
		return Integer.valueOf(api.addFriend(this.friendId, this.message, false));
	}

	@Override
	public void onResult(int code, Object object) {
		// Going by the toasts shown, return code 30 means already friends and 33 means the friend
		// limit. Anything else, or a non-zero code, shows the failure toast.
		if (0 == code) {
			int retCode = ((Integer) object).intValue();
			if (0 == retCode) {
				activity.toastNow("发送请求成功");
				return;
			} else if (30 == retCode) {
				activity.toastNow("对方已是你的好友了");
				return;
			} else if (33 == retCode) {
				activity.toastNow("好友人数已超过上限");
				return;
			}
		}
		activity.toastNow("发送请求失败");
	}
}
