/*
 * Answers a friend query for one ChatItem and shows the result on the message screen. request()
 * sends the reply with flag 1 and, on code 0, updates the stored message state. onResult clears
 * addingFriend and picks a toast by code.
 */
package com.cytanix.app.yuxin.tradefri;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.roster.ChatItem;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 同意好友申请
 */
final class AgreeFriendTask implements NetCallback {

	final YuyouMessageActivity activity;
	final ChatItem message;
	
	AgreeFriendTask(YuyouMessageActivity activity, ChatItem message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final Object request() {
		int code = new FriendApi(activity.application).sendFriendQuery((byte) message.messageType, message.senderCode, (byte) 1);
		// The stored record is changed only after the server returns 0, so a failed call leaves
		// the local state untouched.
		if (code == 0)
			ChatMessageDao.updateFriendStateBySender(activity.application, 15, message.senderCode, 2, 1);
		return code;
	}

	@Override
	public final void onResult(int token, Object object) {
		activity.addingFriend = false;
		// Code 32 gets its own toast; any other nonzero code, or a nonzero token, shows the
		// generic failure text.
		if (token == 0) {
			int code = (Integer) object;
			if (code == 0) {
				activity.toastNow("您同意了囤友请求");
				return;
			} else if (code == 32) {
				activity.toastNow("对方鱼数不够");
				return;
			}
		}
		activity.toastNow("操作失败");
	}

}
