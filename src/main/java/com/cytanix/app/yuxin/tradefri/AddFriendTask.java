/*
 * Sends an accept-friend request for one ChatItem and reports the server's answer as a toast on
 * the message screen. request() runs the network call and returns its int result code. onResult
 * then clears the activity's pendingAccept flag and turns the code into a message.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 加好友网络请求
 */
final class AddFriendTask implements NetCallback {

	final YuyouMessageActivity activity;
	final ChatItem message;
	
	AddFriendTask(YuyouMessageActivity activity, ChatItem message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final Object request() {
		FriendApi api = new FriendApi(activity.application);
		// Message type 1 uses the two-argument acceptFriend with true; any other type passes false
		// and the message's group code.
		if (message.messageType == 1) {
			return api.acceptFriend(message.senderCode, true);
		}
		return api.acceptFriend(message.senderCode, false, message.groupCode);
	}

	@Override
	public final void onResult(int token, Object object) {
		// Cleared before any branch, so another accept can be started whatever the outcome.
		activity.pendingAccept = false;
		// A nonzero token, or a result code other than 0, 30 or 33, falls through to the generic
		// failure toast.
		if (token == 0) {
			int code = (Integer) object;
			if (code == 0) {
				activity.toastNow("已同意请求");
				return;
			} else if (code == 30) {
				activity.toastNow("对方已是你的好友了");
				return;
			} else if (code == 33) {
				activity.toastNow("好友人数已达到上限，无法再添加好友");
				return;
			}
		}
		activity.toastNow("发送失败");
	}

}
